/*
 * Supplies one shared set of call, recording, chat and flag collaborators from a single instance.
 * Each property is nullable but fills itself on first read with a default from the app.stub
 * package, and then keeps returning that object. Any caller can assign its own implementation
 * first to replace the default.
 */
package app.manager

import app.call.ChatHelper
import app.call.FeatureFlag
import app.call.RecordStateListener
import app.call.VideoCallController
import app.call.VideoStateController
import app.stub.NoopFeatureFlag
import app.stub.NoopRecordListener
import app.stub.SenderImpl
import app.stub.StubChatHelper
import app.stub.StubVideoCallController

/**
 * The constructor is private, so the companion's instance is the only ServiceLocator.
 */
class ServiceLocator private constructor() {

    var sender: VideoStateController? = null
        get() {
            // A value assigned before the first read means the default is never built; assigning
            // null makes the next read build a fresh default.
            if (field == null) {
                field = SenderImpl()
            }
            return field
        }

    var player: VideoCallController? = null
        get() {
            if (field == null) {
                field = StubVideoCallController()
            }
            return field
        }

    var recorder: RecordStateListener? = null
        get() {
            if (field == null) {
                field = NoopRecordListener()
            }
            return field
        }

    var uploader: ChatHelper? = null
        get() {
            if (field == null) {
                field = StubChatHelper()
            }
            return field
        }

    var dispatcher: FeatureFlag? = null
        get() {
            if (field == null) {
                field = NoopFeatureFlag()
            }
            return field
        }

    companion object {
        /**
         * Created once, when the companion object is first initialized.
         */
        val instance: ServiceLocator = ServiceLocator()
    }
}
