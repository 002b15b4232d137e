/*
 * Holds an immutable snapshot of player state: timeline, playing and loading period, position and
 * duration, tracks, error, play-when-ready flags and playback parameters. Each with-method builds
 * a new instance that copies every field from this one except those it replaces. A caller
 * therefore keeps the old snapshot unchanged and swaps in the returned one. createInitial supplies
 * the starting snapshot. The three buffered fields are volatile and not final, so they alone can
 * change on an existing instance.
 */
package app.playback;

import java.util.List;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
import com.google.common.collect.ImmutableList;

// Complete playback state reference
public final class PlaybackState {
    /**
     * Placeholder period id whose uid is a fresh Object, equal only to itself, so no id built from
     * another uid equals it. createInitial uses it for both the playing and the loading period.
     */
    public static final MediaPeriodId EMPTY_ID = new MediaPeriodId(new Object());
    public final Timeline timeline;
    public final MediaPeriodId periodId;
    public final long positionUs;
    public final long durationUs;
    public final int playbackState;
    public final ExoPlaybackException playbackError;
    public final boolean isLoading;
    public final TrackGroupArray trackGroups;
    public final TrackSelectorResult trackSelectorResult;
    public final List<Metadata> mediaMetadataList;
    public final MediaPeriodId loadingPeriodId;
    public final boolean playWhenReady;
    public final int playbackSuppressionReason;
    public final PlaybackParameters playbackParameters;
    /**
     * These three are updated in place after construction. volatile makes a write on one thread
     * visible to readers on others. The with-methods copy whatever value is current when they run.
     */
    public volatile long totalBufferedDurationUs;
    public volatile long bufferedPositionUs;
    public volatile long contentBufferedPositionUs;
    public final boolean isPlaying;
    public final boolean isSeeking;

    /**
     * Starts from an empty timeline and empty track groups, with no error, not loading, not
     * playing, default playback parameters and zero buffered values. Only the track selector
     * result comes from the caller. positionUs starts at -9223372036854775807, which is
     * Long.MIN_VALUE + 1, durationUs at 0 and the state int at 1.
     */
    public static PlaybackState createInitial(TrackSelectorResult trackSelectorResult) {
        Timeline timeline = Timeline.EMPTY;
        MediaPeriodId emptyId = EMPTY_ID;
        TrackGroupArray trackGroups = TrackGroupArray.EMPTY;
        return new PlaybackState(timeline, emptyId, -9223372036854775807L, 0L, 1, null, false, trackGroups, trackSelectorResult, ImmutableList.of(), emptyId, false, 0, PlaybackParameters.DEFAULT, 0L, 0L, 0L, false, false);
    }

    /**
     * Stores every argument as given with no checks. The mediaMetadataList reference is kept, so
     * the list object is shared with the caller.
     */
    public PlaybackState(Timeline timeline, MediaPeriodId periodId, long positionUs, long durationUs, int playbackState, ExoPlaybackException playbackError, boolean isLoading, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> mediaMetadataList, MediaPeriodId loadingPeriodId, boolean playWhenReady, int playbackSuppressionReason, PlaybackParameters playbackParameters, long totalBufferedDurationUs, long bufferedPositionUs, long contentBufferedPositionUs, boolean isPlaying, boolean isSeeking) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.positionUs = positionUs;
        this.durationUs = durationUs;
        this.playbackState = playbackState;
        this.playbackError = playbackError;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.mediaMetadataList = mediaMetadataList;
        this.loadingPeriodId = loadingPeriodId;
        this.playWhenReady = playWhenReady;
        this.playbackSuppressionReason = playbackSuppressionReason;
        this.playbackParameters = playbackParameters;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.bufferedPositionUs = bufferedPositionUs;
        this.contentBufferedPositionUs = contentBufferedPositionUs;
        this.isPlaying = isPlaying;
        this.isSeeking = isSeeking;
    }

    /**
     * Replaces only the loading period; the playing period, positions and tracks are copied.
     */
    public PlaybackState withLoadingPeriodId(MediaPeriodId loadingPeriodId) {
        return new PlaybackState(this.timeline, this.periodId, this.positionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.mediaMetadataList, loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, this.bufferedPositionUs, this.contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }

    /**
     * The parameter order differs from the constructor: contentBufferedPositionUs comes second,
     * before positionUs, so calls must pass periodId, contentBuffered, position, duration,
     * buffered, then tracks and metadata. Timeline, loading period, play flags and
     * totalBufferedDurationUs are copied from this snapshot.
     */
    public PlaybackState withNewPosition(MediaPeriodId periodId, long contentBufferedPositionUs, long positionUs, long durationUs, long bufferedPositionUs, TrackGroupArray trackGroups, TrackSelectorResult trackSelectorResult, List<Metadata> mediaMetadataList) {
        return new PlaybackState(this.timeline, periodId, positionUs, durationUs, this.playbackState, this.playbackError, this.isLoading, trackGroups, trackSelectorResult, mediaMetadataList, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, bufferedPositionUs, contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }

    public PlaybackState withIsLoading(boolean isLoading) {
        return new PlaybackState(this.timeline, this.periodId, this.positionUs, this.durationUs, this.playbackState, this.playbackError, isLoading, this.trackGroups, this.trackSelectorResult, this.mediaMetadataList, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, this.bufferedPositionUs, this.contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }

    /**
     * Replaces playWhenReady and its suppression reason together, so a caller changing one must
     * pass the other's current value.
     */
    public PlaybackState withPlayWhenReady(boolean playWhenReady, int playbackSuppressionReason) {
        return new PlaybackState(this.timeline, this.periodId, this.positionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.mediaMetadataList, this.loadingPeriodId, playWhenReady, playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, this.bufferedPositionUs, this.contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }

    /**
     * Passing null clears the error; every other field is copied.
     */
    public PlaybackState withExoPlaybackException(ExoPlaybackException playbackError) {
        return new PlaybackState(this.timeline, this.periodId, this.positionUs, this.durationUs, this.playbackState, playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.mediaMetadataList, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, this.bufferedPositionUs, this.contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }

    public PlaybackState withPlaybackState(int playbackState) {
        return new PlaybackState(this.timeline, this.periodId, this.positionUs, this.durationUs, playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.mediaMetadataList, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, this.bufferedPositionUs, this.contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }

    /**
     * Only the timeline is replaced. periodId and positions are kept as they are, so the caller
     * must update them separately if they no longer fit the new timeline.
     */
    public PlaybackState withTimeline(Timeline timeline) {
        return new PlaybackState(timeline, this.periodId, this.positionUs, this.durationUs, this.playbackState, this.playbackError, this.isLoading, this.trackGroups, this.trackSelectorResult, this.mediaMetadataList, this.loadingPeriodId, this.playWhenReady, this.playbackSuppressionReason, this.playbackParameters, this.totalBufferedDurationUs, this.bufferedPositionUs, this.contentBufferedPositionUs, this.isPlaying, this.isSeeking);
    }
}
