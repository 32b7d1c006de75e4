/*
 * Handles the answer list's button: when a row is selected and a listener is set, it looks up that
 * answer in the adapter's list and reports it; otherwise the click is ignored.
 */
package hu.eltenex.voks;

import android.view.View;

import hu.eltenex.voks.model.Answer;

class SubmitClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;

    SubmitClickListener(AnswerListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v)
    {
        if (adapter.selectedPosition != -1 && adapter.listener != null)
        {
            Answer result = (Answer) adapter.answers.get(adapter.selectedPosition);
            adapter.listener.onAnswerSelected(result);
        }
    }
}
