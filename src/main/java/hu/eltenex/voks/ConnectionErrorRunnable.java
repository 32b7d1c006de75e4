/*
 * Shows a connection-error dialog prepared by the load task, then tells the task's activity that
 * loading failed; it is posted to the UI thread because dialogs must be shown there.
 */
package hu.eltenex.voks;

import android.app.AlertDialog;

class ConnectionErrorRunnable implements Runnable {
    final LoadPoliticiansTask loadTask;
    private final AlertDialog.Builder dialog;

    ConnectionErrorRunnable(final LoadPoliticiansTask loadTask, final AlertDialog.Builder dialog) {
        this.loadTask = loadTask;
        this.dialog = dialog;
    }

    public void run() {
        dialog.show();
        loadTask.activity.onLoadFailed();
    }
}
