/*
 * Handles the question's Next button. It reads the spinner selection and, when one exists, hands
 * that Answer and the question index to the fragment's listener.
 */
package hu.eltenex.voks;

import android.view.View;
import android.widget.AdapterView;

import hu.eltenex.voks.model.Answer;

class NextClickListener implements View.OnClickListener {
    final QuestionFragment fragment;
    
    NextClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.answersSpinner.getSelectedItemPosition() != AdapterView.INVALID_POSITION) {
            // getItemAtPosition goes through AnswerAdapter.getItem, so the result is already an
            // Answer.
            Answer answer = (Answer)fragment.answersSpinner.getItemAtPosition(fragment.answersSpinner.getSelectedItemPosition());
            
            if (fragment.answerListener!=null) {
                fragment.answerListener.onAnswerSelected(fragment.index, answer);
            }
        }
    }
}
