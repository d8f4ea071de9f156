/*
 * Delivers the stages of an HTTP request (request started, message, progress, finish, response and
 * error) to overridable hooks that do nothing by default. Each dispatch method either posts a
 * numbered Message to a Handler on the main looper, so the hook runs on the UI thread, or calls
 * the hook directly on the calling thread. It then passes the same event on to the next listener
 * in the chain. A stopped flag is checked at dispatch and again when a posted message is handled,
 * and it silences the listener.
 */
package com.selmero.http_libs.listener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selmero.http_libs.exception.HttpException;
import com.selmero.http_libs.request.base.Request;
import com.selmero.http_libs.response.Response;

public abstract class RequestListener {
    private static final String TAG = "a";
    private ListenerHandler handler;

    /**
     * Zero by default, in which case sleepForDelay returns at once without sleeping.
     */
    private long delayMillis;
    private boolean mainThread = true;
    private boolean stopped = false;
    private RequestListener next;

    public RequestListener() {
        this(true);
    }

    public RequestListener(boolean mainThread) {
        setMainThread(mainThread);
    }

    /**
     * Blocks the calling thread for delayMillis before an error or message is delivered. An
     * interrupt cuts the wait short; it is printed and the method returns false.
     */
    private boolean sleepForDelay() {
        if (delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
                return true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * The handler exists only while mainThread is true, and the dispatch methods use it only in
     * that case. Returning this lets the call be chained after construction.
     */
    public final RequestListener setMainThread(boolean mainThread) {
        this.mainThread = mainThread;
        if (mainThread) {
            handler = new ListenerHandler(Looper.getMainLooper());
        } else {
            handler = null;
        }

        return this;
    }

    public final void dispatchError(HttpException error, Response response) {
        sleepForDelay();
        // The check comes after the sleep, so a listener stopped during the delay still drops the
        // event. The early return also skips forwarding to next, so a stopped listener cuts off
        // the rest of the chain.
        if (stopped) {
            return;
        }
        if (mainThread) {
            // Message codes 1 to 6 must match the cases in ListenerHandler.handleMessage. Code 3
            // carries the error and response packed in an Object[].
            Message msg = handler.obtainMessage(3);
            msg.obj = new Object[]{error, response};
            handler.sendMessage(msg);
        } else {
            onError(error, response);
        }

        if (next != null) {
            next.dispatchError(error, response);
        }
    }

    public final void dispatchRequest(Request request) {
        if (stopped) {
            return;
        }
        if (mainThread) {
            Message msg = handler.obtainMessage(1);
            msg.obj = request;
            handler.sendMessage(msg);
        } else {
            onRequest(request);
        }

        if (next != null) {
            next.dispatchRequest(request);
        }
    }

    public final void dispatchProgress(Request request, int currentCount, int totalCount) {
        if (stopped) {
            return;
        }
        if (mainThread) {
            Message msg = handler.obtainMessage(4);
            // The two ints are boxed into the array and unboxed again by the (Integer) casts in
            // handleMessage.
            msg.obj = new Object[]{request, currentCount, totalCount};
            handler.sendMessage(msg);
        } else {
            onProgress(request, currentCount, totalCount);
        }

        if (next != null) {
            next.dispatchProgress(request, currentCount, totalCount);
        }
    }

    public final void dispatchResponse(Response response) {
        if (stopped) {
            return;
        }
        if (mainThread) {
            Message msg = handler.obtainMessage(6);
            msg.obj = response;
            handler.sendMessage(msg);
        } else {
            onResponse(response);
        }

        if (next != null) {
            next.dispatchResponse(response);
        }
    }

    public final void dispatchMessage(String message, Response response) {
        sleepForDelay();
        if (stopped) {
            return;
        }
        if (mainThread) {
            Message msg = handler.obtainMessage(2);
            msg.obj = new Object[]{message, response};
            handler.sendMessage(msg);
        } else {
            onMessage(message, response);
        }

        if (next != null) {
            next.dispatchMessage(message, response);
        }
    }

    public void onError(HttpException e, Response response) {

    }

    public void onRequest(Request request) {

    }

    public final void dispatchFinish(Request request, int currentCount, int totalCount) {
        if (stopped) {
            return;
        }
        if (mainThread) {
            Message msg = handler.obtainMessage(5);
            msg.obj = new Object[]{request, currentCount, totalCount};
            handler.sendMessage(msg);
        } else {
            onFinish(request, currentCount, totalCount);
        }

        if (next != null) {
            next.dispatchFinish(request, currentCount, totalCount);
        }
    }

    public void onResponse(Response response) {

    }

    public void onMessage(String message, Response response) {

    }

    /**
     * Applies to later dispatches and also to messages already posted but not yet handled, because
     * handleMessage checks the flag again.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public void onProgress(Request request, int currentCount, int totalCount) {

    }

    public void onFinish(Request request, int currentCount, int totalCount) {

    }

    private class ListenerHandler extends Handler {
        private ListenerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Checked again on the main thread because setStopped may run after a message was
            // posted but before it is handled.
            if (stopped) {
                return;
            }
            // Unknown codes are ignored.
            switch (msg.what) {
                case 1:
                    onRequest((Request) msg.obj);
                    break;
                case 2:
                    Object[] args = (Object[]) msg.obj;
                    onMessage((String) args[0], (Response) args[1]);
                    break;
                case 3:
                    Object[] objs = (Object[]) msg.obj;

                    onError((HttpException) objs[0], (Response) objs[1]);
                    break;
                case 4:
                    args = (Object[]) msg.obj;
                    onProgress((Request) args[0], (Integer) args[1], (Integer) args[2]);
                    break;
                case 5:
                    args = (Object[]) msg.obj;
                    onFinish((Request) args[0], (Integer) args[1], (Integer) args[2]);
                    break;
                case 6:
                    onResponse((Response) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }
}
