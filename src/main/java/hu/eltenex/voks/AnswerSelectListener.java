/*
 * Callback that receives the chosen Answer together with the index of the question it answers.
 */
package hu.eltenex.voks;

import hu.eltenex.voks.model.Answer;

public interface AnswerSelectListener {
    public void onAnswerSelected(int id, Answer answer);
}
