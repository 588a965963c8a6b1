/*
 * ObjectBox entity holding a message count and a sign string for one receiver id.
 */
package com.galretra.live.base.objectBox

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
class SendMessageChatParams(@Id var id: Long = 0 , val receiveId: Int, var count: Int, var sign: String)
