/*
 * Holds the device's media as one lazily created shared instance, with images and videos grouped
 * by folder and songs grouped by artist and by album. Callers fill the maps through the setters.
 * Each entry getter then rebuilds a list of (entry, date) pairs from the maps, sorts it newest
 * first with EntryComparator and returns the entries in that order. The song getters filter or
 * flatten the artist and album maps. Every getter stores its result in a field and replaces it
 * with a new list on the next call, so a list already returned is not changed by later calls.
 */
package com.zalvezo.castx.data;

import com.google.android.gms.cast.MediaMetadata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MediaLibrary {
    /**
     * Created on first use by getInstance and kept in this static field.
     */
    private static MediaLibrary instance = null;
    /**
     * The lookups below never read these keys. A folder, artist or album is matched by the name on
     * the first item of its list, so each list must be non-empty.
     */
    private HashMap<String, List<ImageBean>> imagesByFolder;
    private HashMap<String, List<VideoBean>> videosByFolder;
    private HashMap<String, List<SongBean>> songsByArtist;
    private HashMap<String, List<SongBean>> songsByAlbum;
    private ArrayList<SongBean> allSongs;
    private ArrayList<SongBean> songsByArtistGroup;
    private ArrayList<SongBean> songsByAlbumGroup;
    private ArrayList<SongBean> songsFiltered;
    private ArrayList<SongBean> songsFilteredByAlbum;
    /**
     * Sorted (entry, date) pairs, rebuilt by the matching build method on each getter call and set
     * to null by clear.
     */
    private List<Map.Entry<MediaEntry, Long>> allEntries;
    private List<Map.Entry<MediaEntry, Long>> latestEntries;
    private List<Map.Entry<MediaEntry, Long>> videoEntries;
    private List<Map.Entry<MediaEntry, Long>> filteredEntries;
    /**
     * Entries unwrapped from the pair lists above in the same order; each getter call makes a new
     * list.
     */
    private ArrayList<MediaEntry> allEntryList;
    private ArrayList<MediaEntry> latestEntryList;
    private ArrayList<MediaEntry> videoEntryList;
    private ArrayList<MediaEntry> filteredEntryList;

    public static MediaLibrary getInstance() {
        if (instance == null)
            instance = new MediaLibrary();
        return instance;
    }

    /**
     * Flattens a song map in its iteration order, in one of three modes. If index is not -1, it
     * returns only the songs of the entry at that position. If index is -1 and all is 1, it
     * returns every song. If index is -1 and all has any other value, it returns the first song of
     * each entry. For example, with artists A (2 songs) and B (3 songs) iterated in that order,
     * index 1 gives B's 3 songs, and index -1 gives 5 songs or 2 songs depending on all.
     */
    private ArrayList<SongBean> collectSongs(HashMap<String, List<SongBean>> songsMap, int index, int all) {
        ArrayList<SongBean> songsTemp = new ArrayList<>();
        if (songsMap.size() != 0) {
            int i = 0;
            for (Map.Entry<String, List<SongBean>> entry : songsMap.entrySet()) {
                List<SongBean> value = entry.getValue();
                if (index != -1) {
                    if (i == index) {
                        for (int j = 0; j < value.size(); j++) {
                            songsTemp.add(value.get(j));
                        }
                    }
                    // The position counter advances only in index mode, so an index past the last
                    // entry yields an empty list.
                    i++;
                } else if (all == 1) {
                    for (int j = 0; j < value.size(); j++) {
                        songsTemp.add(value.get(j));
                    }
                } else {
                    // Takes one song to represent the group, which needs every list to hold at
                    // least one song.
                    songsTemp.add(value.get(0));
                }
            }
        }
        return songsTemp;
    }

    private void sortEntries(List<Map.Entry<MediaEntry, Long>> entryList) {
        Collections.sort(entryList, new EntryComparator(this));
    }

    /**
     * Builds entries for one folder and stops at the first match. For a photo type it uses the
     * image folder whose first image's folder name equals name; for a movie type it uses the
     * matching video folder. Any other type, or no matching folder, gives an empty list.
     */
    private List<Map.Entry<MediaEntry, Long>> buildFilteredEntries(int type, String name) {
        // MediaEntry does not override equals or hashCode, so each new entry is its own key and
        // entries with equal dates never replace each other. The map's order is thrown away by the
        // sort.
        HashMap<MediaEntry, Long> entries = new HashMap<>();
        if (type == MediaMetadata.MEDIA_TYPE_PHOTO) {
            if (imagesByFolder != null && !imagesByFolder.isEmpty()) {
                Iterator<Map.Entry<String, List<ImageBean>>> iterator = imagesByFolder.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<ImageBean>> next = iterator.next();
                    List<ImageBean> images = next.getValue();
                    if (images.get(0).getFolderName().equals(name)) {
                        for (int i = 0; i < images.size(); i++) {
                            MediaEntry entry = new MediaEntry();
                            long date = images.get(i).getDate();
                            entry.setImage(images.get(i));
                            entry.setType(MediaMetadata.MEDIA_TYPE_PHOTO);
                            entry.setDate(date);
                            entries.put(entry, date);
                        }
                        break;
                    }
                }
            }
        } else if (type == MediaMetadata.MEDIA_TYPE_MOVIE) {
            if (videosByFolder != null && !videosByFolder.isEmpty()) {
                Iterator<Map.Entry<String, List<VideoBean>>> iterator = videosByFolder.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<VideoBean>> next = iterator.next();
                    List<VideoBean> videos = next.getValue();
                    if (videos.get(0).getFolderName().equals(name)) {
                        for (int i = 0; i < videos.size(); i++) {
                            MediaEntry entry = new MediaEntry();
                            long date = videos.get(i).getDateAdded();
                            entry.setVideo(videos.get(i));
                            entry.setType(MediaMetadata.MEDIA_TYPE_MOVIE);
                            entry.setDate(date);
                            entries.put(entry, date);
                        }
                        break;
                    }
                }
            }
        }
        // Copies the pairs into a list so they can be sorted, and keeps that list in the field
        // that getFilteredEntries reads.
        filteredEntries = new ArrayList<>(entries.entrySet());
        sortEntries(filteredEntries);
        return filteredEntries;
    }

    /**
     * Merges every image and every video into one list. Images are dated with getDate and videos
     * with getDateAdded, and both must use the same unit for the newest-first order to interleave
     * them correctly.
     */
    private List<Map.Entry<MediaEntry, Long>> buildAllEntries() {
        HashMap<MediaEntry, Long> entries = new HashMap<>();
        if (imagesByFolder != null && !imagesByFolder.isEmpty()) {
            Iterator<Map.Entry<String, List<ImageBean>>> iterator = imagesByFolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ImageBean>> next = iterator.next();
                List<ImageBean> images = next.getValue();
                for (int i = 0; i < images.size(); i++) {
                    MediaEntry
                            entry = new MediaEntry();
                    long date = images.get(i).getDate();
                    entry.setImage(images.get(i));
                    entry.setType(MediaMetadata.MEDIA_TYPE_PHOTO);
                    entry.setDate(date);
                    entries.put(entry, date);
                }
            }
        }
        if (videosByFolder != null && !videosByFolder.isEmpty()) {
            Iterator<Map.Entry<String, List<VideoBean>>> iterator = videosByFolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<VideoBean>> next = iterator.next();
                List<VideoBean> videos = next.getValue();
                for (int i = 0; i < videos.size(); i++) {
                    MediaEntry
                            entry = new MediaEntry();
                    long date = videos.get(i).getDateAdded();
                    entry.setVideo(videos.get(i));
                    entry.setType(MediaMetadata.MEDIA_TYPE_MOVIE);
                    entry.setDate(date);
                    entries.put(entry, date);
                }
            }
        }
        allEntries = new ArrayList<>(entries.entrySet());
        sortEntries(allEntries);
        return allEntries;
    }

    /**
     * Takes one entry per folder, the last item of each image or video list, so the result has one
     * entry per folder; for example, 3 image folders and 2 video folders give 5 entries. Each list
     * must be non-empty, or get(size - 1) throws.
     */
    private List<Map.Entry<MediaEntry, Long>> buildLatestEntries() {
        HashMap<MediaEntry, Long> entries = new HashMap<>();
        if (imagesByFolder != null && !imagesByFolder.isEmpty()) {
            Iterator<Map.Entry<String, List<ImageBean>>> iterator = imagesByFolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ImageBean>> next = iterator.next();
                List<ImageBean> images = next.getValue();
                int j = images.size() - 1;
                MediaEntry
                        entry = new MediaEntry();
                long date = images.get(j).getDate();
                entry.setImage(images.get(j));
                entry.setType(MediaMetadata.MEDIA_TYPE_PHOTO);
                entry.setDate(date);
                entries.put(entry, date);
            }
        }
        if (videosByFolder != null && !videosByFolder.isEmpty()) {
            Iterator<Map.Entry<String, List<VideoBean>>> iterator = videosByFolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<VideoBean>> next = iterator.next();
                List<VideoBean> videos = next.getValue();
                int j = videos.size() - 1;
                MediaEntry
                        entry = new MediaEntry();
                long date = videos.get(j).getDateAdded();
                entry.setVideo(videos.get(j));
                entry.setType(MediaMetadata.MEDIA_TYPE_MOVIE);
                entry.setDate(date);
                entries.put(entry, date);
            }
        }
        latestEntries = new ArrayList<>(entries.entrySet());
        sortEntries(latestEntries);
        return latestEntries;
    }

    /**
     * Like buildAllEntries, but with videos only, each dated by getDateAdded.
     */
    private List<Map.Entry<MediaEntry, Long>> buildVideoEntries() {
        HashMap<MediaEntry, Long> entries = new HashMap<>();
        if (videosByFolder != null && !videosByFolder.isEmpty()) {
            Iterator<Map.Entry<String, List<VideoBean>>> iterator = videosByFolder.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<VideoBean>> next = iterator.next();
                List<VideoBean> videos = next.getValue();
                for (int i = 0; i < videos.size(); i++) {
                    MediaEntry
                            entry = new MediaEntry();
                    long date = videos.get(i).getDateAdded();
                    entry.setVideo(videos.get(i));
                    entry.setType(MediaMetadata.MEDIA_TYPE_MOVIE);
                    entry.setDate(date);
                    entries.put(entry, date);
                }
            }
        }
        videoEntries = new ArrayList<>(entries.entrySet());
        sortEntries(videoEntries);
        return videoEntries;
    }

    /**
     * Rebuilds the folder's sorted pairs, then copies their keys into a new list in the same
     * order; type and folderPath go to buildFilteredEntries unchanged.
     */
    public ArrayList<MediaEntry> getFilteredEntries(int type, String folderPath) {
        buildFilteredEntries(type, folderPath);
        if (filteredEntries != null) {
            filteredEntryList = new ArrayList<>();
            for (int i = 0; i < filteredEntries.size(); i++) {
                filteredEntryList.add(filteredEntries.get(i).getKey());
            }
            return filteredEntryList;
        }
        return null;
    }

    /**
     * Returns the songs of the first artist list whose first song's artist equals artistName. The
     * result is empty when the map is unset, is empty, or has no match.
     */
    public ArrayList<SongBean> getSongsByArtist(String artistName) {
        songsFiltered = new ArrayList<>();
        if (songsByArtist != null && !songsByArtist.isEmpty()) {
            Iterator<Map.Entry<String, List<SongBean>>> iterator = songsByArtist.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<SongBean>> next = iterator.next();
                List<SongBean> songs = next.getValue();
                if (songs.get(0).getArtist().equals(artistName)) {
                    for (int j = 0; j < songs.size(); j++) {
                        songsFiltered.add(songs.get(j));
                    }
                    break;
                }
            }
        }
        return songsFiltered;
    }

    /**
     * With selection -1 it returns every song of every artist; otherwise it returns the songs of
     * the artist at that position in map iteration order. It returns null until setSongsByArtist
     * has been called with a map.
     */
    public List<SongBean> getAllSongs(int selection) {
        if (songsByArtist == null) {
            return null;
        } else {
            allSongs = collectSongs(songsByArtist, selection, 1);
            return allSongs;
        }
    }

    /**
     * With selection -1 it returns the first song of each artist, one per artist; otherwise it
     * returns that artist's songs, as getAllSongs does.
     */
    public List<SongBean> getSongsByArtistGroup(int selection) {
        if (songsByArtist == null) {
            return null;
        } else {
            songsByArtistGroup = collectSongs(songsByArtist, selection, 0);
            return songsByArtistGroup;
        }
    }

    /**
     * Stores the given map itself, so later changes made by the caller show up in every lookup.
     */
    public void setSongsByArtist(HashMap<String, List<SongBean>> songsByArtist) {
        this.songsByArtist = songsByArtist;
    }

    public void setSongsByAlbum(HashMap<String, List<SongBean>> songsByAlbum) {
        this.songsByAlbum = songsByAlbum;
    }

    public HashMap<String, List<SongBean>> getSongsByAlbumMap() {
        return songsByAlbum;
    }

    /**
     * Uses the same matching as getSongsByArtist, but compares each album list's first song's
     * album name.
     */
    public ArrayList<SongBean> getSongsByAlbum(String albumName) {
        songsFilteredByAlbum = new ArrayList<>();
        if (songsByAlbum != null && !songsByAlbum.isEmpty()) {
            Iterator<Map.Entry<String, List<SongBean>>> iterator = songsByAlbum.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<SongBean>> next = iterator.next();
                List<SongBean> songs = next.getValue();
                if (songs.get(0).getAlbum().equals(albumName)) {
                    for (int j = 0; j < songs.size(); j++) {
                        songsFilteredByAlbum.add(songs.get(j));
                    }
                    break;
                }
            }
        }
        return songsFilteredByAlbum;
    }

    /**
     * Album counterpart of getSongsByArtistGroup: with -1 it gives one song per album, otherwise
     * the songs of the album at that position.
     */
    public List<SongBean> getSongsByAlbumGroup(int selection) {
        if (songsByAlbum == null) {
            return null;
        } else {
            songsByAlbumGroup = collectSongs(songsByAlbum, selection, 0);
            return songsByAlbumGroup;
        }
    }

    public HashMap<String, List<SongBean>> getSongsByArtistMap() {
        return songsByArtist;
    }

    public HashMap<String, List<VideoBean>> getVideos() {
        return videosByFolder;
    }

    public void setVideos(HashMap<String, List<VideoBean>> videos) {
        this.videosByFolder = videos;
    }

    public HashMap<String, List<ImageBean>> getImages() {
        return imagesByFolder;
    }

    public void setImages(HashMap<String, List<ImageBean>> images) {
        this.imagesByFolder = images;
    }

    /**
     * Drops the image and video maps and the sorted pair lists; the song maps, song lists and
     * unwrapped entry lists keep their values. The entry getters still work afterwards and return
     * empty lists until new maps are set.
     */
    public void clear() {
        allEntries = null;
        latestEntries = null;
        videoEntries = null;
        filteredEntries = null;
        imagesByFolder = null;
        videosByFolder = null;
    }

    /**
     * Rebuilds and sorts all pairs, then copies their keys into a new list, newest first.
     */
    public ArrayList<MediaEntry> getAllEntries() {
        buildAllEntries();
        if (allEntries != null) {
            allEntryList = new ArrayList<>();
            for (int i = 0; i < allEntries.size(); i++) {
                allEntryList.add(allEntries.get(i).getKey());
            }
            return allEntryList;
        }
        return null;
    }

    /**
     * Returns one entry per folder, newest first, as built by buildLatestEntries.
     */
    public ArrayList<MediaEntry> getLatestEntries() {
        buildLatestEntries();
        if (latestEntries != null) {
            latestEntryList = new ArrayList<>();
            for (int i = 0; i < latestEntries.size(); i++) {
                latestEntryList.add(latestEntries.get(i).getKey());
            }
            return latestEntryList;
        }
        return null;
    }

    /**
     * Returns every video entry, newest first.
     */
    public ArrayList<MediaEntry> getVideoEntries() {
        buildVideoEntries();
        if (videoEntries != null) {
            videoEntryList = new ArrayList<>();
            for (int i = 0; i < videoEntries.size(); i++) {
                videoEntryList.add(videoEntries.get(i).getKey());
            }
            return videoEntryList;
        }
        return null;
    }
}
