/*
 * Reacts to a new timeline from the wrapped source by updating the masking source that stands in
 * for it until real timeline data arrives. There are three cases: a source that is already
 * prepared, an empty timeline, and a first real timeline. In the last case, a pending period's
 * start position is mapped onto the new timeline and the period is then created. In every case the
 * source is marked prepared and republishes its timeline.
 */
package unnamed;

import android.util.Pair;

import java.util.Objects;

public final class PeriodTimelineUpdate implements PlayerMediaSource.SourceCaller {
 		public final WrappingSource source;
 		public final Object payload;
 		
 		public PeriodTimelineUpdate(WrappingSource source) {
 			super();
 			this.source = source;
 			this.payload = null;
 		}
 		
 		@Override
 		public final void onSourceInfoRefreshed(MediaTimeline newTimeline) {
 			// The wrapped source is used as a MaskingSource; the method reads and writes its
 			// fields directly.
 			MaskingSource maskingSource = (MaskingSource) this.source;
 			PlayerMediaSource.PeriodId pendingId;
 			// Once prepared, only the timeline is swapped, and a pending period gets its override
 			// position again.
 			if (maskingSource.isPrepared) {
 				maskingSource.timeline = maskingSource.timeline.cloneWithUpdatedTimeline(newTimeline);
 				MaskingPeriod pendingPeriod = maskingSource.pendingPeriod;
 				if (pendingPeriod != null) {
 					maskingSource.overridePreparePosition(pendingPeriod.preparePositionOverrideUs);
 				}
 				pendingId = null;
 			} else if (newTimeline.isEmpty()) {
 				MaskingSource.MaskingTimeline maskingTimeline;
 				if (maskingSource.hasRealTimeline) {
 					maskingTimeline = maskingSource.timeline.cloneWithUpdatedTimeline(newTimeline);
 				} else {
 					// There is no real timeline yet, so placeholder window and period uids are
 					// used.
 					Object windowUid = MediaTimeline.Window.SINGLE_WINDOW_UID;
 					Object periodUid = MaskingSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID;
 					maskingTimeline = new MaskingSource.MaskingTimeline(newTimeline, windowUid, periodUid);
 				}
 				maskingSource.timeline = maskingTimeline;
 				pendingId = null;
 			} else {
 				newTimeline.getWindow(0, maskingSource.window);
 				MediaTimeline.Window window = maskingSource.window;
 				long defaultPositionUs = window.defaultPositionUs;
 				Object windowUid = window.uid;
 				MaskingPeriod pendingPeriod = maskingSource.pendingPeriod;
 				long windowStartPositionUs;
 				if (pendingPeriod != null) {
 					long preparePositionUs = pendingPeriod.preparePositionUs;
 					maskingSource.timeline.getPeriodByUid(pendingPeriod.id.periodUid, maskingSource.period);
 					// The pending period's position within the window plus its prepare position
 					// gives the window position it asked for.
 					windowStartPositionUs = maskingSource.period.positionInWindowUs + preparePositionUs;
 					// keep the new default position when the pending period starts at the old default
 					if (windowStartPositionUs == maskingSource.timeline.getWindow(0, maskingSource.window).defaultPositionUs) {
 						windowStartPositionUs = defaultPositionUs;
 					}
 				} else {
 					windowStartPositionUs = defaultPositionUs;
 				}
 				// Turns the window position into the period that holds it and the offset inside
 				// that period.
 				Pair pair = newTimeline.getPeriodPosition(maskingSource.window, maskingSource.period, 0, windowStartPositionUs);
 				Object periodUid = pair.first;
 				long periodPositionUs = (Long) pair.second;
 				maskingSource.timeline = maskingSource.hasRealTimeline
 						? maskingSource.timeline.cloneWithUpdatedTimeline(newTimeline)
 						: new MaskingSource.MaskingTimeline(newTimeline, windowUid, periodUid);
 				MaskingPeriod period = maskingSource.pendingPeriod;
 				if (period != null) {
 					maskingSource.overridePreparePosition(periodPositionUs);
 					PlayerMediaSource.PeriodId id = period.id;
 					Object idPeriodUid = id.periodUid;
 					// A period id still using the masking placeholder uid is switched to the real
 					// internal uid once one is known.
 					pendingId = id.withPeriodUid(maskingSource.timeline.replacedInternalPeriodUid != null
 							&& idPeriodUid.equals(MaskingSource.MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID)
 							? maskingSource.timeline.replacedInternalPeriodUid : idPeriodUid);
 				} else {
 					pendingId = null;
 				}
 			}
 			// Both flags are set before the refresh, so later updates take the prepared branch.
 			maskingSource.hasRealTimeline = true;
 			maskingSource.isPrepared = true;
 			maskingSource.refreshSourceInfo(maskingSource.timeline);
 			if (pendingId != null) {
 				MaskingPeriod pendingPeriod = maskingSource.pendingPeriod;
 				Objects.requireNonNull(pendingPeriod);
 				// The pending period is created only after the timeline has been published.
 				pendingPeriod.createPeriod(pendingId);
 			}
 		}
}
