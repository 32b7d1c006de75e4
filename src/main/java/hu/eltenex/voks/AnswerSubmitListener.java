/*
 * Receives the answer picked when the answer list's button is pressed.
 */
package hu.eltenex.voks;

import hu.eltenex.voks.model.Answer;

public interface AnswerSubmitListener
{
    public void onAnswerSelected(Answer answer);
}
