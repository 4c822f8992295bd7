// Stand-in for ijkplayer's IMediaPlayer, the decoder GSYVideoPlayer drives. Nothing is decoded in
// this build; the GSY stand-in only reports whether its current player is in the playing state.
package tv.danmaku.ijk.media.player;

/**
 * Only isPlaying is declared here, unlike ijkplayer's IMediaPlayer, which also declares the
 * playback control methods.
 */
public interface IMediaPlayer {

    boolean isPlaying();
}
