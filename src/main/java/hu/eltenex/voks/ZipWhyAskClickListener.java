/*
 * Opens WebViewer on the bundled explanation page from the postcode screen, passing the asset URL
 * in the htmlfile extra exactly as the select screen's handler does.
 */
package hu.eltenex.voks;

import android.content.Intent;
import android.view.View;

class ZipWhyAskClickListener implements View.OnClickListener {
    final ZipQuestionFragment fragment;

    ZipWhyAskClickListener(ZipQuestionFragment fragment) {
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
