/*
 * Opens WebViewer on the bundled explanation page when the header's explanation button is pressed.
 * It passes the asset URL in the htmlfile extra and starts the activity from the owning fragment.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.view.View;

class SelectWhyAskClickListener implements View.OnClickListener {
    final QuestionSelectFragment fragment;

    SelectWhyAskClickListener(QuestionSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(fragment.getActivity(), WebViewer.class);
        intent.putExtra("htmlfile", "file:///android_asset/html/whyaskthese.html");
        fragment.startActivity(intent);
    }
}
