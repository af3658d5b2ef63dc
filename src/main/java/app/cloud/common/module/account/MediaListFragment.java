/*
 * Sets every tapped service to type "wechat" before the parent opens it, so ServiceJumpUtils takes
 * its account branch whatever type the entry had.
 */
package app.cloud.common.module.account;

import com.drabetro.cloud.entities.BaseServiceEntity;

/**
 * A special tag of media accounts: the grid of ServiceListFragment, where each entry opens as a
 * WeChat account (its id in from).
 */
public class MediaListFragment extends ServiceListFragment {

    @Override
    protected void openService(BaseServiceEntity service) {
        service.setType("wechat");
        super.openService(service);
    }
}
