package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of an answer row, found once at inflation.
 */
class AnswerViewHolder2 {
	final VoteNowAdapter adapter;
    TextView answerText;
    ImageView selectImage;
    
    AnswerViewHolder2(VoteNowAdapter adapter) {
    	this.adapter = adapter;
    	this.answerText = null;
    	this.selectImage = null;
    }
}
