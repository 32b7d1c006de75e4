package hu.eltenex.voks;

import hu.eltenex.voks.model.Answer;

/**
 * Receives the answer that was selected when the "next" row is clicked.
 */
public interface AnswerSelectListener2
{
    public void onAnswerSelected(Answer answer);
}
