/*
 * Holds per-type (0 and 1) album and media state loaded from ToyApi. refresh clears the media maps
 * and requests both album lists; EntityListCallback then resets each type, sets its current album
 * and calls loadEntity per album, and ItemMapCallback files the media into the item, marked and id
 * collections. Lookups by id that miss start single fetches whose callbacks post
 * CacheChangedEvent, while ChangeListener receives per-type notices.
 */
package com.nd.hellotoy.bs.message;

import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.request.album.AlbumRequest;
import com.nd.toy.api.request.media.MediaRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageCache {
	public interface ChangeListener{
		void onChanged(int type);
	}
	//cache lock

	protected static Object lock = new Object();

	/**
	 * Shared singleton built lazily by getInstance under lock; clearInstance drops it so the next
	 * getInstance builds an empty cache.
	 */
	protected static MessageCache instance = null;

	private ChangeListener oneListener;
	private ChangeListener zeroListener;

	/**
	 * Hold the ids of marked media as decimal strings, added and removed together with the
	 * matching marked map by the add and remove methods.
	 */
	ArrayList<String> zeroIds = new ArrayList<String>();
	ArrayList<String> oneIds = new ArrayList<String>();

	HashMap<Long, MsgEntity.MediaItem> zeroItems = new HashMap<Long, MsgEntity.MediaItem>();	
	HashMap<Long, MsgEntity.MediaItem> oneItems = new HashMap<Long, MsgEntity.MediaItem>();	

	HashMap<Long, MsgEntity.MediaItem> zeroMarked = new HashMap<Long, MsgEntity.MediaItem>();
	HashMap<Long, MsgEntity.MediaItem> oneMarked = new HashMap<Long, MsgEntity.MediaItem>();


	/**
	 * Maps a media id to the album it came from; filled by ItemMapCallback and add, read by
	 * getOwnerOf.
	 */
	HashMap<Long,MsgEntity.AlbumItem> itemOwners = new HashMap<Long,MsgEntity.AlbumItem>();
	List<MsgEntity.AlbumItem> entities = new ArrayList<MsgEntity.AlbumItem>(); 
	private long currentIdOne = 0;
	private long currentIdZero = 0;


	public static MessageCache getInstance(){

		if (null == instance) {
			synchronized (lock) {
				if (null == instance) {
					instance = new MessageCache();
				}
			}
		}
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	public static final class CacheChangedEvent{
		
	}

	public MessageCache() {
	}

	/**
	 * Only the media maps are cleared here; the id lists are cleared per type when each album list
	 * arrives.
	 */
	public void refresh(long uid) {
		zeroItems.clear();
		oneItems.clear();
		zeroMarked.clear();
		oneMarked.clear();
		itemOwners.clear();

		requestList(uid, 1);
		requestList(uid, 0);
	}

	public void setOneListener(ChangeListener l) {
		this.oneListener = l;
	}
	public void setZeroListener(ChangeListener l) {
		this.zeroListener = l;
	}
	/**
	 * Types other than 0 and 1 notify no one.
	 */
	void notifyListener(int type){
		if(1 == type){
			if(this.oneListener!=null){
				this.oneListener.onChanged(type);
			}
		}else if(0 == type){
			if(this.zeroListener!=null){
				this.zeroListener.onChanged(type);
			}
		}

	}

	private void requestList(long uid, int type) {


		// The callback carries type and uid so the per-album media loads use the same user.
		ToyApi.album.getAlbums("2", type, 0, "", new EntityListCallback(this, type, uid));

	}

	final void loadEntity(long uid ,MsgEntity.AlbumItem entity,int type){
		if(null != entity)
			ToyApi.album.getMediaList(entity.id , uid, new ItemMapCallback(this,entity,type));

	}

	public ArrayList<String> getZeroIds() {
		return zeroIds;
	}
	public ArrayList<String> getOneIds() {
		return oneIds;
	}

	/**
	 * Returns a new list of the map's values in HashMap iteration order, not insertion order;
	 * empty when the map is empty. The three getters below work the same way.
	 */
	public ArrayList<MsgEntity.MediaItem> getZeroItems(){
		ArrayList<MsgEntity.MediaItem> list = new ArrayList<MsgEntity.MediaItem>();
		if (zeroItems.size() !=0){
			for(Long id:zeroItems.keySet()){
				list.add(zeroItems.get(id));
			}

		}
		return list;

	}
	public ArrayList<MsgEntity.MediaItem> getZeroMarked(){
		ArrayList<MsgEntity.MediaItem> list = new ArrayList<MsgEntity.MediaItem>();
		if (zeroMarked.size() !=0){
			for(Long id:zeroMarked.keySet()){
				list.add(zeroMarked.get(id));
			}

		}
		return list;

	}

	public ArrayList<MsgEntity.MediaItem> getOneItems(){
		ArrayList<MsgEntity.MediaItem> list = new ArrayList<MsgEntity.MediaItem>();
		if (oneItems.size() !=0){
			for(Long id:oneItems.keySet()){
				list.add(oneItems.get(id));
			}

		}
		return list;

	}

	public ArrayList<MsgEntity.MediaItem> getOneMarked(){
		ArrayList<MsgEntity.MediaItem> list = new ArrayList<MsgEntity.MediaItem>();
		if (oneMarked.size() !=0){
			for(Long id:oneMarked.keySet()){
				list.add(oneMarked.get(id));
			}

		}
		return list;

	}

	/**
	 * The string form of id matches the list's entries; type 1 listeners are notified even when
	 * nothing was removed.
	 */
	public void removeOne(long id) {
		if (oneIds.contains(""+id)) {
			oneIds.remove(""+id);
		}
		if(oneMarked.containsKey(id))
			oneMarked.remove(id);
		notifyListener(1);
	}

	/**
	 * Existing entries are kept, so adding one id twice leaves one list entry and the first item
	 * object.
	 */
	public void addOne(MsgEntity.MediaItem item) {
		if (null != item) {
			long id = item.id;
			if (!oneIds.contains(""+ id)) {
				oneIds.add("" + id);
			}
			if(!oneMarked.containsKey(id))
				oneMarked.put(id, item);
			notifyListener(1);
		}
	}

	public void removeZero(long id) {
		if (zeroIds.contains(""+id)) {
			zeroIds.remove(""+id);
		}
		if(zeroMarked.containsKey(id))
			zeroMarked.remove(id);
		notifyListener(0);
	}

	public void addZero(MsgEntity.MediaItem item) {
		if (null != item) {
			long id = item.id;
			if (!zeroIds.contains(""+ id)) {
				zeroIds.add("" + id);
			}
			if(!zeroMarked.containsKey(id))
				zeroMarked.put(id, item);
			notifyListener(0);
		}
	}

	public void remove(int type,long id) {
		if(1 == type){
			this.removeOne(id);
		}else if (0 == type){
			this.removeZero(id);
		}
	}
	public void add(int type,MsgEntity.MediaItem item) {
		// The owner is the album of the type's current id; when that album is not cached yet,
		// findEntity returns null and starts a fetch, so the owner is recorded as null.
		itemOwners.put(item.id, findEntity(getCurrentId(type)));
		if(1 == type){
			this.addOne(item);
		}else if (0 == type){
			this.addZero(item);
		}

	}
	public MsgEntity.AlbumItem getOwnerOf(long id)
	{
		return this.itemOwners.get(id);
	}
	
	
	
	/**
	 * Searches the listed albums, then singly fetched ones; on a miss it starts one fetch per
	 * pending id, e.g. two calls for id 7 before a reply send one request. Returns null until
	 * EntityCallback stores the album.
	 */
	public MsgEntity.AlbumItem findEntity(long entityId)
	{
		if(0 == entityId)
			return null;
		for(MsgEntity.AlbumItem ai: this.entities)
		{
			if(ai.id == entityId)
				return ai;
		}
		
		for(MsgEntity.AlbumItem ai: this.fetchedEntities)
		{
			if(ai.id == entityId)
				return ai;
		}
		
		if(pendingEntityId != entityId){
			pendingEntityId = entityId;
			fetchEntity(entityId);
		}
		
		return null;
	}
	
	/**
	 * Same pattern for media: the type 1 map, the type 0 map, then feedItems, else a single
	 * pending fetch through FeedItemCallback.
	 */
	public MsgEntity.MediaItem findFeedItem(long feedId)
	{
		MsgEntity.MediaItem feedItem = oneItems.get(feedId);
		if(null != feedItem)
			return feedItem;
		
		feedItem = zeroItems.get(feedId);
		if(null != feedItem)
			return feedItem;
		
		for(MsgEntity.MediaItem mi : this.feedItems)
		{
			if(mi.id == feedId)
			{
				return mi;
			}
		}
		
		if(pendingFeedId != feedId){
			pendingFeedId = feedId;
			fetchFeedItem(feedId);
		}
		
		
		return null;
	}
	
	List<MsgEntity.MediaItem> feedItems = new ArrayList<MsgEntity.MediaItem>();
	long pendingFeedId = 0;
	
	public void setCurrentId(long id , int type){
		if(1 == type)
			currentIdOne= id;
		else if(0 == type)
			currentIdZero = id;
	}	

	public long getCurrentId (int type){
		if(1 == type)
			return currentIdOne;
		else if(0 == type)
			return currentIdZero;
		// Unknown types fall back to the type 1 id.
		return currentIdOne;
		
	}
	
	public boolean isCurrentId(long id){
		// Id 0 means no album, so it is never current.
		if(0 ==id)
			return false;
		
		return (id == currentIdOne || id == currentIdZero);
	}
	
	List<MsgEntity.AlbumItem> fetchedEntities  = new ArrayList<MsgEntity.AlbumItem>();
	long pendingEntityId = 0;

	private void fetchEntity(long id) {		
		new AlbumRequest().fetch(id, new EntityCallback(this));
	}

	private void fetchFeedList(long id) {
		if(UserSession.getUserId() != 0){
			ToyApi.album.getMediaList(id, UserSession.getUserId(), new FeedListCallback(this));
		}
	}
	private void fetchFeedItem(long id) {		
		new MediaRequest().fetch(id, new FeedItemCallback(this));
	}
}
