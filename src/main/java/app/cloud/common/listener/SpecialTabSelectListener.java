/*
 * Declares calls only, with no state or call order of its own, so each implementer decides how the
 * host, share bar and playback respond.
 */
package app.cloud.common.listener;

import com.drabetro.cloud.base.BaseFragment;

/**
 * What a special page offers its header and tabs besides the header callback: itself as the host,
 * and control of the header's share bar and video.
 */
public interface SpecialTabSelectListener {
    BaseFragment getHostFragment();

    void stopBottomView();

    void resumePlayback();

    void pausePlayback();
}
