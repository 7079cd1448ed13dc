package com.drasania.navratribestsong.Fragment;

import com.drasania.navratribestsong.MainActivity;
import com.drasania.navratribestsong.rest.Albumlist.AllDetail;

import java.util.ArrayList;

/**
 * Shows the songs of the album last opened in forthFragment.
 */
public class ChildAlbumFragment extends ChildFragment {

    @Override
    ArrayList<AllDetail> songs(MainActivity mainActivity) {
        return mainActivity.getAlbumSinglist(new ArrayList<AllDetail>());
    }
}
