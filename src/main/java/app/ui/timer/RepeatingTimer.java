/*
 * Runs onTick repeatedly on this Handler's Looper thread, pausing intervalMillis between runs.
 * setRunning(true) queues the first message. Each delivered message then calls onTick while
 * running and queues the next one, so the gap is counted from the end of onTick. setRunning(false)
 * removes the pending message and stops the chain.
 */
package app.ui.timer;

import android.os.Handler;
import android.os.Message;

public abstract class RepeatingTimer  extends Handler {
    public boolean running = false;
    public long intervalMillis = 3000;
    public Message message;

    private static final int ITEM_RECOMMEND_LOOP = 1000;

    /**
     * The millis argument always replaces the 3000 default.
     */
    public RepeatingTimer(int millis) {
        message = createMessage();
        this.intervalMillis = millis;
    }

    public Message createMessage() {
        Message message = new Message();
        message.what = ITEM_RECOMMEND_LOOP;
        return message;
    }

    /**
     * 任务方法
     */
    public abstract void onTick();

    /**
     * Removing pending messages first keeps at most one tick queued, so repeated calls do not
     * speed the timer up.
     */
    public final void scheduleNext() {
        try {
            removeMessages(ITEM_RECOMMEND_LOOP);
        } catch (Exception e) {
        }
        message = createMessage();
        sendMessageDelayed(message, intervalMillis);
    }

    public void setRunning(boolean running) {
        this.running = running;
        if (running) {
            scheduleNext();
        } else {
            try {
                removeMessages(ITEM_RECOMMEND_LOOP);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message reaching this handler is treated as a tick whatever its what value, so any
        // other message posted here also triggers onTick while running.
        msg.what = ITEM_RECOMMEND_LOOP;
        if (running) {
            onTick();
            scheduleNext();
        }
        super.handleMessage(msg);
    }
}
