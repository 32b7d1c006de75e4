/*
 * Handles the vote button of the poll list. It passes the poll and the chosen answer to the
 * adapter's listener, or shows a prompt when no answer is chosen.
 */
package hu.eltenex.voks;

import android.view.View;
import android.widget.Toast;

import hu.eltenex.voks.model.Answer;

class VoteButtonClickListener implements View.OnClickListener {
    final VoteNowAdapter adapter;

    VoteButtonClickListener(final VoteNowAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        if (adapter.voteListener != null) {
            // selectedAnswer is a direct index into the poll's options; -1 or an index past the
            // end counts as no choice.
            if ((adapter.selectedAnswer != -1) && (adapter.selectedAnswer < adapter.question.getOptions().size())) {
                final Answer selectedAnswer = (Answer) adapter.question.getOptions().get(adapter.selectedAnswer);
                adapter.voteListener.onAnswerSelected(adapter.question, selectedAnswer);
            } else
                Toast.makeText(adapter.context, "Kérem válasszon egy választ!", Toast.LENGTH_SHORT).show();
        }
    }
}
