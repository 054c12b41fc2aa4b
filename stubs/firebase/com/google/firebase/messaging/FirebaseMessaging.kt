/*
 * STAND-IN for Firebase Cloud Messaging, which needs Google Play services and Google's servers,
 * neither of which exists here. It holds only what the app calls: getInstance() and token, a
 * Task of play-services-tasks that succeeds with a device token generated once per process.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {

    /**
     * Succeeds at once with a random token made in this process, with no server call, unlike
     * Firebase, which gets its token from its servers.
     */
    val token: Task<String>
        get() = Tasks.forResult(DEVICE_TOKEN)

    companion object {
        private val DEVICE_TOKEN = "device-" + UUID.randomUUID()
        private val INSTANCE = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = INSTANCE
    }
}
