package com.nd.hellotoy.group;

import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.toy.api.ApiCallback;
import com.nd.toy.api.MsgEntity;
import com.nd.toy.api.ToyApi;

import java.util.ArrayList;

/**
 * <p>联系人管理</p>
 */
public final class ContactManager {
	
	/**
	 * 私有对象
	 */
	public static final int TYPE_PRIVATE = 1;
	
	/**
	 * 群组
	 */
	public static final int TYPE_GROUP = 2;
	
	private static ContactManager instance = null;
	
	public static ContactManager getInstance()
	{
		if(instance == null)
		{
			synchronized(ContactManager.class)
			{
				instance = new ContactManager();
			}
		}
		return instance;
	}
	
	private ContactManager(){}
	
	/**
	 * <p>发起添加好友请求</p>
	 * @param type 私有对象和群组
	 * @param id 账号
	 * @param callback
	 * @see {@link #TYPE_PRIVATE}
	 * @see {@link #TYPE_GROUP}
	 */
	public void sendInviteById(int type, String id, ApiCallback<Long> callback)
	{
		// Exactly one of id and name is sent; the other is passed as an empty string.
		ToyApi.Contact.sendInvite(type, id, "", callback);
	}
	
	/**
	 * <p>发起添加好友请求</p>
	 * @param type 私有对象和群组
	 * @param name 好友名称
	 * @param callback
	 * @see {@link #TYPE_PRIVATE}
	 * @see {@link #TYPE_GROUP}
	 */
	public void sendInviteByName(int type, String name, ApiCallback<Long> callback)
	{
		// Mirrors sendInviteById, with the id left empty.
		ToyApi.Contact.sendInvite(type, "", name, callback);
	}
	
	/**
	 * <p>获取最近联系人</p>
	 * @param type
	 * @param callback
	 */
	public void fetchContacts(int type, ApiCallback<ArrayList<ContactItem>> callback)
	{
		// The wrapper turns each ContactInfo into a ContactItem before calling back.
		ToyApi.Contact.fetchRecent(type, new ContactListCallback(this, callback));
	}
	
	/**
	 * <p>联系人</p>
	 */
	public static class ContactItem{
		
		/** 好友ID */
		private long id;
		
		/** 0：未知， 1：私有对象 2：群组 */
		private int type;
		
		/** 账号或群ID */
		private String value;
		
		/** 标题 */
		private String title;
		
		/** 子标题 */
		private String subtitle;

		/**
		 * <p>根据好友信息生成相应对象</p>
		 * @param info
		 */
		public ContactItem(MsgEntity.ContactInfo info)
		{
			// A null info leaves id at 0, type at 0 and every string null.
			if(info != null)
			{
				this.id = info.id;
				this.title = info.title;
				this.subtitle = info.subtitle;

				// A non-empty groupId wins: the item becomes TYPE_GROUP with the group id as its
				// value. Otherwise it becomes TYPE_PRIVATE with the account.
				if(!StringUtils.isEmpty(info.groupId))
				{
					this.value = info.groupId;
					this.type = ContactManager.TYPE_GROUP;
				}else
				{
					this.value = info.account;
					this.type = ContactManager.TYPE_PRIVATE;
				}
			}
		}
		
		/**
		 * type is stored as given, with no check against TYPE_PRIVATE or TYPE_GROUP.
		 */
		public ContactItem(long id, int type, String value)
		{
			this.id = id;
			this.type = type;
			this.value = value;
		}

		public long getId() {
			return id;
		}
		public void setId(long id) {
			this.id = id;
		}

		/**
		 * @see {@link ContactManager#TYPE_PRIVATE}
		 * @see {@link ContactManager#TYPE_GROUP}
		 * @return
		 */
		
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		
		public String getValue() {
			return value;
		}
		public void setValue(String value) {
			this.value = value;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}
		
	}

	/**
	 * 添加联系人请求结果
	 */
	public static interface ContactRequestListener{
		
		/**
		 * 请求成功
		 */
		void onSuccess();
		
		/**
		 * 请求失败
		 */
		void onFailure();
	}
	
	/**
	 * 添加联系人响应
	 */
	public static interface ContactResponseListener{
		
		/**
		 * 收到请求
		 */
		void onSuccess();
		
		void onFailure();
	}
}
