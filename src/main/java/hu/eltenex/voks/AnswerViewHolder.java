/*
 * Caches an answer row's text and vote marker views, so the adapter can refill a recycled row
 * without looking them up again.
 */
package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

class AnswerViewHolder {
    final AnswerListAdapter adapter;

    TextView textView;
    ImageView voteImage;

    AnswerViewHolder(AnswerListAdapter adapter) {
        this.adapter = adapter;
        textView = null;
        voteImage = null;
    }
}
