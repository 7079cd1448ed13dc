package com.drasania.navratribestsong.rest.Artistsonglist;

/**
 * Response of GetArtistSongList: a response code and the artist's songs, in the same form as an
 * album's.
 */
public class Example extends com.drasania.navratribestsong.rest.Albumlist.Example {
}
