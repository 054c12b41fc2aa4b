/*
 * STAND-IN for the app's backend REST API, which can't be had here. It listens on 127.0.0.1 and
 * serves the endpoints that ApiService calls from in-memory state: users, bearer tokens, a points
 * ledger, withdrawal requests, support tickets and push tokens. Offerwall platforms, KiwiWall
 * offers, payout methods and the rate come from backend-data.json beside it.
 */
package com.peldanix.backend

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import kotlin.math.round

@Suppress("UNCHECKED_CAST")
class BackendStandIn(port: Int = 8000) {
    private class User(val id: Int, val name: String, val email: String, var password: String)

    private val gson = Gson()
    private val data = gson.fromJson(File("stubs/backend/backend-data.json").reader(), Map::class.java)
    private val pointsPerUsd = (data["points_per_usd"] as Double).toInt()
    private val methods = data["methods"] as List<Map<String, Any?>>
    private val users = mutableListOf<User>()
    private val tokens = mutableMapOf<String, User>()
    private val transactions = mutableListOf<Map<String, Any?>>()
    private val withdrawals = mutableListOf<MutableMap<String, Any?>>()
    private val tickets = mutableListOf<Map<String, Any?>>()
    private val pushTokens = mutableMapOf<Int, Map<String, String>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val baseUrl get() = "http://127.0.0.1:${server.address.port}/api/"

    init {
        server.createContext("/api/") { exchange ->
            val (status, answer) = try {
                val text = exchange.requestBody.reader().readText()
                val body = if (text.isBlank()) emptyMap() else gson.fromJson(text, Map::class.java) as Map<String, Any?>
                val token = exchange.requestHeaders.getFirst("Authorization").orEmpty().removePrefix("Bearer ")
                synchronized(this) {
                    route("${exchange.requestMethod} ${exchange.requestURI.path.removePrefix("/api/")}", tokens[token], body)
                }
            } catch (e: Exception) {
                500 to message(e.toString())
            }
            val bytes = gson.toJson(answer).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    /** Registers a user as the app would; gives the bearer token. */
    @Synchronized
    fun signUp(name: String, email: String, password: String) =
        (register(name, email, password, password).second as Map<String, Any?>)["token"] as String

    /** An offerwall's postback. */
    @Synchronized
    fun credit(email: String, amount: Double, source: String) = book(user(email).id, amount, source, null)

    /** An admin's approval: the points leave the balance. */
    @Synchronized
    fun approve(requestId: Int) {
        val request = pending(requestId)
        request["status"] = "approved"
        book(request["user_id"] as Int, -(request["points"] as Int).toDouble(), "withdrawal_approved", "withdrawal:$requestId")
    }

    /** An admin's rejection: the points are free again. */
    @Synchronized
    fun reject(requestId: Int, note: String) {
        pending(requestId).putAll(mapOf("status" to "rejected", "admin_note" to note))
    }

    @Synchronized
    fun pushToken(email: String) = pushTokens[user(email).id]

    private fun route(call: String, user: User?, body: Map<String, Any?>): Pair<Int, Any> {
        fun text(name: String) = body[name]?.toString()?.trim().orEmpty()
        if (call == "POST register") return register(text("name"), text("email"), text("password"), text("password_confirmation"))
        if (call == "POST login") {
            val known = users.find { it.email == text("email") && it.password == text("password") }
                ?: return 401 to message("These credentials do not match our records.")
            return 200 to session(known, "Logged in successfully.")
        }
        if (user == null) return 401 to message("Unauthenticated.")
        val ledger = transactions.filter { it["user_id"] == user.id }.reversed()
        val balance = ledger.sumOf { it["amount"] as Double }
        val requests = withdrawals.filter { it["user_id"] == user.id }.reversed()
        val available = balance - requests.filter { it["status"] == "pending" }.sumOf { (it["points"] as Int).toDouble() }
        return when (call) {
            "GET dashboard" -> 200 to mapOf("balance_points" to balance, "balance_usd" to usd(balance),
                "points_per_usd" to pointsPerUsd, "recent_transactions" to ledger.take(5))
            "GET wallet" -> 200 to mapOf("balance_points" to balance, "transactions" to mapOf("current_page" to 1,
                "data" to ledger.take(PER_PAGE), "last_page" to maxOf(1, (ledger.size + PER_PAGE - 1) / PER_PAGE),
                "per_page" to PER_PAGE, "total" to ledger.size))
            "GET earn" -> 200 to mapOf("platforms" to forUser(data["platforms"], user), "kiwiwall_offers" to forUser(data["kiwiwall_offers"], user))
            "GET withdrawals" -> 200 to mapOf("points_per_usd" to pointsPerUsd, "balance_points" to balance,
                "reserved_points" to balance - available, "available_points" to available,
                "methods" to methods.map { it - "allowed_points" }, "requests" to requests)
            "POST withdrawals" -> {
                val method = methods.find { it["code"] == body["method"] } ?: return 422 to message("The selected payout method is invalid.")
                val points = (body["points"] as? Double)?.toInt() ?: 0
                when {
                    text("account").isEmpty() -> 422 to message("The account field is required.")
                    points !in allowed(method) -> 422 to message("${method["name"]} allows only ${allowed(method).joinToString(", ")} points.")
                    points > available -> 422 to message("Not enough available points.")
                    else -> {
                        val request = mutableMapOf("id" to withdrawals.size + 1, "user_id" to user.id, "method" to method["name"],
                            "account" to text("account"), "points" to points, "usd_amount" to usd(points.toDouble()),
                            "status" to "pending", "admin_note" to null, "created_at" to now())
                        withdrawals += request
                        201 to mapOf("message" to "Withdrawal request created.", "request" to request)
                    }
                }
            }
            "GET account" -> 200 to mapOf("user" to userJson(user))
            "PUT account/password" -> when {
                text("current_password") != user.password -> 422 to message("The current password is incorrect.")
                text("password").isEmpty() -> 422 to message("The password field is required.")
                text("password") != text("password_confirmation") -> 422 to message("The password confirmation does not match.")
                else -> {
                    user.password = text("password")
                    200 to message("Password updated successfully.")
                }
            }
            "GET support/tickets" -> 200 to mapOf("tickets" to tickets.filter { it["user_id"] == user.id }.reversed())
            "POST support/tickets" -> {
                val missing = listOf("subject", "category", "message").firstOrNull { text(it).isEmpty() }
                if (missing != null) return 422 to message("The $missing field is required.")
                val ticket = mapOf("id" to tickets.size + 1, "user_id" to user.id, "subject" to text("subject"),
                    "category" to text("category"), "message" to text("message"), "status" to "open", "created_at" to now())
                tickets += ticket
                201 to mapOf("message" to "Ticket created successfully.", "ticket" to ticket)
            }
            "POST fcm-token" -> {
                pushTokens[user.id] = mapOf("token" to text("token"), "device_type" to text("device_type"))
                200 to message("Token saved.")
            }
            else -> {
                val method = methods.find { call == "GET withdrawals/methods/${it["code"]}" } ?: return 404 to message("Not found.")
                200 to mapOf("method" to method - "allowed_points", "allowed_points" to allowed(method), "available_points" to available)
            }
        }
    }

    private fun register(name: String, email: String, password: String, confirmation: String): Pair<Int, Any> {
        val missing = listOf("name" to name, "email" to email, "password" to password).firstOrNull { it.second.isEmpty() }
        return when {
            missing != null -> 422 to message("The ${missing.first} field is required.")
            users.any { it.email == email } -> 422 to message("The email has already been taken.")
            password != confirmation -> 422 to message("The password confirmation does not match.")
            else -> 201 to session(User(users.size + 1, name, email, password).also { users += it }, "Registered successfully.")
        }
    }

    private fun session(user: User, text: String): Map<String, Any> {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("message" to text, "token" to token, "user" to userJson(user))
    }

    private fun book(userId: Int, amount: Double, source: String, reference: String?) {
        transactions += mapOf("id" to transactions.size + 1, "user_id" to userId, "amount" to amount,
            "source" to source, "reference_id" to reference, "note" to null, "created_at" to now())
    }

    /** Items of the data file with the user's id put into their links. */
    private fun forUser(items: Any?, user: User) = (items as List<Map<String, Any?>>).map { item ->
        item.mapValues { (_, value) -> (value as? String)?.replace("{user_id}", user.id.toString()) ?: value }
    }

    private fun user(email: String) = users.first { it.email == email }
    private fun pending(id: Int) = withdrawals.first { it["id"] == id && it["status"] == "pending" }
    private fun allowed(method: Map<String, Any?>) = (method["allowed_points"] as List<Double>).map { it.toInt() }
    private fun userJson(user: User) = mapOf("id" to user.id, "name" to user.name, "email" to user.email)
    private fun usd(points: Double) = round(points / pointsPerUsd * 100) / 100
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    private fun message(text: String) = mapOf("message" to text)

    private companion object {
        const val PER_PAGE = 20
    }
}
