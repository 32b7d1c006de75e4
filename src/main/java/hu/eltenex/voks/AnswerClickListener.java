/*
 * Handles the submit tap for a question held in an ArticleHolder. When an answer listener is
 * attached and the holder's selectedIndex points inside the article's answers, that answer is
 * passed on; otherwise a short toast prompts the user to choose.
 */
package hu.eltenex.voks;

import android.view.View;
import android.widget.Toast;

import hu.eltenex.voks.model.PartyRating;

class AnswerClickListener implements View.OnClickListener {
  final ArticleHolder question;
  
  AnswerClickListener(ArticleHolder holder) {
    this.question = holder;
  }
  
  public void onClick(View view) {
    if (this.question.answerListener != null)
    {
      // A selectedIndex of -1 means nothing is chosen, and an index past the end of the answers is
      // handled the same way.
      if ((this.question.selectedIndex != -1) && (this.question.selectedIndex < this.question.article.getAnswers().size()))
      {
        PartyRating ans = (PartyRating) this.question.article.getAnswers().get(this.question.selectedIndex);
        this.question.answerListener.onAnswerSelected(this.question.article, ans);
      }
      else
      {
        Toast.makeText(this.question.context, "Kérem válasszon egy választ!", Toast.LENGTH_SHORT).show();
      }
      
    }
    
  }
}
