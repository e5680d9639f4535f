// Stand-in for the media player library (not served here): a snapshot of the playback state.
package exoplayer;

public final class PlaybackInfo {
    final int playbackState;
    final Object loadingPeriodId;
    public final Object periodId;
    public long positionUs;
    public long bufferedPositionUs;
    public long totalBufferedDurationUs;

    PlaybackInfo(int playbackState, Object periodId, Object loadingPeriodId) {
        this.playbackState = playbackState;
        this.periodId = periodId;
        this.loadingPeriodId = loadingPeriodId;
    }

    public PlaybackInfo copyWithPlaybackState(int playbackState) {
        return copy(playbackState, loadingPeriodId);
    }

    public PlaybackInfo copyWithLoadingMediaPeriodId(Object loadingPeriodId) {
        return copy(playbackState, loadingPeriodId);
    }

    /**
     * Unlike the library's PlaybackInfo, this stub carries no timeline, error or track state into
     * copies.
     */
    private PlaybackInfo copy(int playbackState, Object loadingPeriodId) {
        PlaybackInfo info = new PlaybackInfo(playbackState, periodId, loadingPeriodId);
        info.positionUs = positionUs;
        info.bufferedPositionUs = bufferedPositionUs;
        info.totalBufferedDurationUs = totalBufferedDurationUs;
        return info;
    }
}
