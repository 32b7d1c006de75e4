/*
 * Caches the text and selection image of one answer row and is stored as its tag; both fields stay
 * null until VoteNowAdapter fills them after inflating.
 */
package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

class VoteNowAnswerViewHolder {
	final VoteNowAdapter adapter;
    TextView answerText;
    ImageView selectImage;
    
    VoteNowAnswerViewHolder(VoteNowAdapter adapter) {
    	this.adapter = adapter;
    	this.answerText = null;
    	this.selectImage = null;
    }
}
