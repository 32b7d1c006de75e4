package hu.eltenex.voks;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Kept as the row's tag so that findViewById runs only when an answer row is first inflated.
 */
class AnswerViewHolder {
    final AnswerAdapter2 adapter;

    TextView textView;
    ImageView voteImage;

    AnswerViewHolder(AnswerAdapter2 adapter) {
        this.adapter = adapter;
        textView = null;
        voteImage = null;
    }
}
