/*
 * Refreshes one vote row's countdown, then reposts itself on the adapter's handler so it runs
 * again every second.
 */
package hu.eltenex.voks;

class CountdownTask implements Runnable {
	
	final VoteViewHolder holder;
	
	CountdownTask(VoteViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		this.holder.refreshCountdown();
		
		// Restart the periodic updater
		this.holder.adapter.handler.postDelayed(this, 1000);
	}

}
