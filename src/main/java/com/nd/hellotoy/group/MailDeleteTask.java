/*
 * Deletes every stored MailItem whose senderId equals the group id kept by its ExitGroupCallback.
 */
package com.nd.hellotoy.group;

import com.nd.hellotoy.db.table.MailItem;

import org.litepal.crud.DataSupport;

class MailDeleteTask implements Runnable {
	
	final ExitGroupCallback owner;
	
	MailDeleteTask(ExitGroupCallback owner){
		this.owner = owner;
	}

	@Override
	public void run() {
		// 删除所有与之相关联的邮件
		DataSupport.deleteAll(MailItem.class, "senderId=?",
				String.valueOf(owner.groupId));

	}
}
