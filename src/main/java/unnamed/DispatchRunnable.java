/*
 * Runs one deferred action chosen by taskId, casting target and argument to the types that branch
 * expects; a mismatch throws ClassCastException. Branches 0 to 13 set a billing price label, clear
 * Glide targets, finish a job, apply playback updates, resolve pending tasks, report a status,
 * count down pending work or install a deferred provider. Any other id uploads through the
 * transport runtime and then releases a latch. setValue and runCountdown synchronize on their
 * target; the other helpers do not.
 */
package unnamed;

import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.fm.radio.live.billing.BillingActivity;
import com.google.android.datatransport.Priority;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.util.Assertions;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int taskId;

    public DispatchRunnable(Object target, Object argument, int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {

        switch (taskId) {
            case 0: {
                BillingActivity activity = (BillingActivity) target;
                activity.monthlyPriceTextView.setText((String) argument);
                break;
            }
            // Branches 1 and 2 run the same steps: the image target must be non-null, then Glide
            // clears it for the activity.
            case 1: {
                Target<?> imageTarget = (Target<?>) this.target;
                Activity activity = (Activity) argument;
                Objects.requireNonNull(imageTarget);
                Glide.with(activity).clear(imageTarget);
                break;
            }
            case 2: {
                Target<?> imageTarget = (Target<?>) this.target;
                Activity activity = (Activity) argument;
                Objects.requireNonNull(imageTarget);
                Glide.with(activity).clear(imageTarget);
                break;
            }
            case 3: {
                JobService jobService = (JobInfoSchedulerService) target;
                // Passing false tells the job scheduler that the finished job should not be
                // rescheduled.
                jobService.jobFinished((JobParameters) argument, false);
                break;
            }
            case 4: {
                applyPlaybackInfoUpdate(((PlayerImpl) target), (PlaybackThread.PlaybackInfoUpdate) argument);
                break;
            }
            case 5: {
                // Branches 5 and 6 resolve the owning task, with a result or with an exception.
                TaskCompletionSource.CompletionCallback callback = (TaskCompletionSource.CompletionCallback) target;
                callback.owner.onSuccess((LoadResult) argument);
                break;
            }
            case 6: {
                TaskCompletionSource task = ((TaskCompletionSource.CompletionCallback) target).owner;
                task.onError((Exception) argument);
                break;
            }
            case 7: {
                acquirePreparedSession((SessionManager.SessionReference) target, (Format) argument);
                break;
            }
            case 8: {
                runCountdown((PendingTask) target, (Runnable) argument);
                break;
            }
            case 9: {
                StatusHolder holder = (StatusHolder) target;
                StatusHolder.StatusListener listener = (StatusHolder.StatusListener) argument;
                int currentState;
                // The status is copied under the holder's lock, and the listener is called after
                // the lock is released, so it never runs while the lock is held.
                synchronized (holder.lock) {
                    currentState = holder.status;
                }
                listener.onStatus(currentState);
                break;
            }
            case 10: {
                LoadRequest.RequestCallback holder = (LoadRequest.RequestCallback) target;
                LoadResult result = (LoadResult) argument;
                Objects.requireNonNull(holder);
                // Waits until no other thread holds the result's lock.
                synchronized (result) {
                }
                holder.owner.onLoaded(result);
                break;
            }
            // Branches 11 and 12 forward a message or a failure to the request's owner.
            case 11: {
                LoadRequest request = ((LoadRequest.RequestCallback) target).owner;
                request.onMessage((String) argument);
                break;
            }
            case 12: {
                LoadRequest request = ((LoadRequest.RequestCallback) target).owner;
                request.onFailure((Exception) argument);
                break;
            }
            case 13: {
                DeferredProvider supplier = (DeferredProvider) target;
                Provider value = (Provider) argument;
                setValue(supplier, value);
                break;
            }
            default: {
                TransportScheduler scheduler = ((TransportScheduler) target);
                CountDownLatch latch = (CountDownLatch) argument;
                Transport<Report> transport = scheduler.transport;
                Priority priority = Priority.HIGHEST;
                // Only a TransportImpl exposes the context needed here. Any other transport throws
                // IllegalArgumentException before the latch is touched.
                if (!(transport instanceof TransportImpl)) {
                    throw new IllegalArgumentException("Expected instance of TransportImpl.");
                }
                // The upload uses the transport's context raised to HIGHEST priority, with 1 as
                // the int argument and an empty callback. The latch counts down after upload
                // returns, which releases any thread waiting on it.
                TransportContext contextInternal = ((TransportImpl) transport).context.withPriority(priority);
                TransportRuntime.getInstance().getUploader().upload(contextInternal, 1, () -> { });
                latch.countDown();
                break;
            }
        }
    }

    /**
     * Installs the provider once. A delegate other than EmptyProvider.INSTANCE means it was
     * already set, so a second call throws. Taking and nulling the handler and swapping the
     * delegate happen in one synchronized block, then the saved handler receives the provider
     * outside the lock.
     */
    private static void setValue(DeferredProvider deferred, Provider provider) {
        if (deferred.delegate != EmptyProvider.INSTANCE) {
            throw new IllegalStateException("provide() can be called only once.");
        } else {
            Deferred.DeferredHandler listener;
            synchronized (deferred) {
                listener = deferred.handler;
                deferred.handler = null;
                deferred.delegate = provider;
            }
            listener.handle(provider);
        }
    }

    /**
     * Decrements the remaining count under task.lock and acts only at zero or below; a task
     * already done ignores the call. For example, remaining 2 becomes 1 and nothing runs; the next
     * call reaches 0, finishes the task and runs the runnable. A count driven below zero fails the
     * task with a new IllegalStateException.
     */
    private static void runCountdown(PendingTask task, Runnable runnable) {
        synchronized (task.lock) {
            if (task.done) {
                return;
            }
            task.remaining--;
            long remaining = task.remaining;
            if (remaining <= 0L) {
                if (remaining < 0L) {
                    IllegalStateException exception = new IllegalStateException();
                    task.fail(exception);
                } else {
                    task.finish();
                    try {
                        // The runnable runs while task.lock is still held. An
                        // IllegalStateException from it goes to fail unchanged; any other
                        // exception is wrapped in one first.
                        runnable.run();
                    } catch (IllegalStateException se) {
                        task.fail(se);
                    } catch (Exception e) {
                        IllegalStateException se = new IllegalStateException(e);
                        task.fail(se);
                    }
                }
            }
        }
    }

    /**
     * Subtracts the update's acknowledged operations from the player's pending count and records
     * any discontinuity and play-when-ready reasons. The playback info is applied only once the
     * count reaches zero. For example, 3 pending with 2 acknowledged leaves 1, so only the reasons
     * are stored; a later update acknowledging 1 applies it.
     */
    private static void applyPlaybackInfoUpdate(PlayerImpl mQueue, PlaybackThread.PlaybackInfoUpdate handler) {
        int pendingAcks = mQueue.pendingOperationAcks - handler.operationAcks;
        mQueue.pendingOperationAcks = pendingAcks;
        if (handler.positionDiscontinuity) {
            mQueue.pendingDiscontinuityReason = handler.discontinuityReason;
            mQueue.pendingDiscontinuity = true;
        }

        if (handler.hasPlayWhenReadyChangeReason) {
            mQueue.pendingPlayWhenReadyChangeReason = handler.playWhenReadyChangeReason;
        }

        if (pendingAcks == 0) {
            Timeline newTimeline = handler.playbackInfo.timeline;
            // When the timeline goes from non-empty to empty, the masking window index is reset to
            // -1 and its position to 0.
            if (!mQueue.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                mQueue.maskingWindowIndex = -1;
                mQueue.maskingWindowPositionMs = 0L;
            }

            if (!newTimeline.isEmpty()) {
                // A non-empty timeline must be a PlaylistTimeline with one child per media source
                // holder, or checkState fails. Each holder gets the child at its own index.
                List childTimelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                Assertions.checkState(childTimelines.size() == mQueue.mediaSourceHolders.size());

                for (int i = 0; i < childTimelines.size(); ++i) {
                    ((PlayerImpl.MediaSourceHolder) mQueue.mediaSourceHolders.get(i)).timeline = (Timeline) childTimelines.get(i);
                }
            }

            // Unset position.
            long e = C.TIME_UNSET;
            boolean positionDiscontinuity;
            // A pending discontinuity counts only if the period changed or the new start position
            // differs from the current position.
            if (mQueue.pendingDiscontinuity) {
                positionDiscontinuity = !handler.playbackInfo.periodId.equals(mQueue.playbackInfo.periodId)
                        || handler.playbackInfo.startPositionUs != mQueue.playbackInfo.positionUs;
                if (positionDiscontinuity) {
                    // For a non-ad period, the reported position is the period's offset in its
                    // window plus the start position; for example, 2,000,000 plus 500,000 gives
                    // 2,500,000. Ad periods and empty timelines use the start position alone.
                    if (!newTimeline.isEmpty() && !handler.playbackInfo.periodId.isAd()) {
                        PlaybackInfo previousPositionInfo = handler.playbackInfo;
                        MediaPeriodId oldMediaPeriodId = previousPositionInfo.periodId;
                        long oldContentPositionMs = previousPositionInfo.startPositionUs;
                        newTimeline.getPeriodByUid(oldMediaPeriodId.periodUid, mQueue.period);
                        e = mQueue.period.positionInWindowUs + oldContentPositionMs;
                    } else {
                        e = handler.playbackInfo.startPositionUs;
                    }
                }
            } else {
                positionDiscontinuity = false;
            }

            // The pending flag is cleared before the update is applied. e stays C.TIME_UNSET when
            // no discontinuity was found.
            mQueue.pendingDiscontinuity = false;
            mQueue.updatePlaybackInfo(handler.playbackInfo, 1, mQueue.pendingPlayWhenReadyChangeReason, false,
                    positionDiscontinuity, mQueue.pendingDiscontinuityReason, e, -1);
        }

    }

    /**
     * Acquires a session only while the manager's prepare count is nonzero and the reference is
     * not released; otherwise it does nothing. The playback looper must be set, and the reference
     * joins the manager's sessionReferences after its session is assigned.
     */
    private static void acquirePreparedSession(SessionManager.SessionReference reference, Format format) {
        SessionManager manager = reference.outer;
        if (manager.prepareCount != 0 && !reference.released) {
            Looper looper = manager.playbackLooper;
            Objects.requireNonNull(looper);
            reference.session = manager.acquireSession(looper, reference.eventDispatcher, format, false);
            reference.outer.sessionReferences.add(reference);
        }
    }
}
