/*
 * Calls updateCountdown on the updater, then posts itself to the adapter's handler again, so it
 * repeats once a second.
 */
package hu.eltenex.voks;

class CountdownRunnable implements Runnable {
    final CountdownUpdater countdown;

    CountdownRunnable(CountdownUpdater countdown) {
            this.countdown = countdown;
    }

    @Override
    public void run() {
            countdown.updateCountdown();
            countdown.adapter.handler.postDelayed(this, 1000);
    }
}
