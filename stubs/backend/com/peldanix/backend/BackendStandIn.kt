/*
 * STAND-IN for the app's backend REST API, which can't be had here. It listens on 127.0.0.1 and
 * serves the endpoints that ApiService calls from in-memory state: users with passwords, bearer
 * tokens, a points ledger, withdrawal requests, support tickets and push tokens. The offerwall
 * platforms, KiwiWall offers, payout methods and the rate come from backend-data.json beside it.
 * Plain methods do what outside parties do: an offerwall's postback credits points, an admin
 * approves or rejects a withdrawal request.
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
    private val transactions = mutableListOf<MutableMap<String, Any?>>()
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
                val uri = exchange.requestURI
                synchronized(this) {
                    route(exchange.requestMethod, uri.path.removePrefix("/api/"), uri.query.orEmpty(),
                        exchange.requestHeaders.getFirst("Authorization").orEmpty(), body)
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

    /** A user who signed up elsewhere: registers and gives the bearer token. */
    @Synchronized
    fun signUp(name: String, email: String, password: String): String =
        (register(name, email, password, password).second as Map<String, Any?>)["token"] as String

    /** An offerwall's postback: credits points from that source to the user with this email. */
    @Synchronized
    fun credit(email: String, amount: Double, source: String) = book(users.first { it.email == email }.id, amount, source, null)

    /** An admin approves a pending request: its points leave the balance. */
    @Synchronized
    fun approve(requestId: Int) {
        val request = withdrawals.first { it["id"] == requestId && it["status"] == "pending" }
        request["status"] = "approved"
        book(request["user_id"] as Int, -(request["points"] as Int).toDouble(), "withdrawal_approved", "withdrawal:$requestId")
    }

    /** An admin rejects a pending request: its points are free again. */
    @Synchronized
    fun reject(requestId: Int, note: String) {
        val request = withdrawals.first { it["id"] == requestId && it["status"] == "pending" }
        request["status"] = "rejected"
        request["admin_note"] = note
    }

    /** The push token stored for the user with this email, with its device type. */
    @Synchronized
    fun pushToken(email: String): Map<String, String>? = pushTokens[users.first { it.email == email }.id]

    private fun route(method: String, path: String, query: String, auth: String, body: Map<String, Any?>): Pair<Int, Any> {
        fun text(name: String) = body[name]?.toString()?.trim().orEmpty()
        if (method == "POST" && path == "register") {
            return register(text("name"), text("email"), text("password"), text("password_confirmation"))
        }
        if (method == "POST" && path == "login") {
            val user = users.find { it.email == text("email") && it.password == text("password") }
                ?: return 401 to message("These credentials do not match our records.")
            return 200 to session(user, "Logged in successfully.")
        }
        val user = tokens[auth.removePrefix("Bearer ")] ?: return 401 to message("Unauthenticated.")
        val ledger = transactions.filter { it["user_id"] == user.id }.reversed()
        val balance = ledger.sumOf { it["amount"] as Double }
        val requests = withdrawals.filter { it["user_id"] == user.id }.reversed()
        val reserved = requests.filter { it["status"] == "pending" }.sumOf { (it["points"] as Int).toDouble() }
        return when ("$method $path") {
            "GET dashboard" -> 200 to mapOf("balance_points" to balance, "balance_usd" to usd(balance),
                "points_per_usd" to pointsPerUsd, "recent_transactions" to ledger.take(5))
            "GET wallet" -> {
                val perPage = 20
                val page = Regex("page=(\\d+)").find(query)?.groupValues?.get(1)?.toInt() ?: 1
                200 to mapOf("balance_points" to balance, "transactions" to mapOf("current_page" to page,
                    "data" to ledger.drop((page - 1) * perPage).take(perPage),
                    "last_page" to maxOf(1, (ledger.size + perPage - 1) / perPage), "per_page" to perPage, "total" to ledger.size))
            }
            "GET earn" -> 200 to mapOf("platforms" to forUser(data["platforms"], user),
                "kiwiwall_offers" to forUser(data["kiwiwall_offers"], user))
            "GET withdrawals" -> 200 to mapOf("points_per_usd" to pointsPerUsd, "balance_points" to balance,
                "reserved_points" to reserved, "available_points" to balance - reserved,
                "methods" to methods.map { it - "allowed_points" }, "requests" to requests)
            "POST withdrawals" -> createWithdrawal(user, balance - reserved, body["method"], body["points"], text("account"))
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
                val payout = methods.find { "GET withdrawals/methods/${it["code"]}" == "$method $path" }
                    ?: return 404 to message("Not found.")
                200 to mapOf("method" to payout - "allowed_points", "allowed_points" to allowed(payout), "available_points" to balance - reserved)
            }
        }
    }

    private fun register(name: String, email: String, password: String, confirmation: String): Pair<Int, Any> {
        val missing = listOf("name" to name, "email" to email, "password" to password).firstOrNull { it.second.isEmpty() }
        return when {
            missing != null -> 422 to message("The ${missing.first} field is required.")
            users.any { it.email == email } -> 422 to message("The email has already been taken.")
            password != confirmation -> 422 to message("The password confirmation does not match.")
            else -> {
                val user = User(users.size + 1, name, email, password)
                users += user
                201 to session(user, "Registered successfully.")
            }
        }
    }

    private fun createWithdrawal(user: User, available: Double, code: Any?, points: Any?, account: String): Pair<Int, Any> {
        val method = methods.find { it["code"] == code } ?: return 422 to message("The selected payout method is invalid.")
        val amount = (points as? Double)?.toInt() ?: 0
        return when {
            account.isEmpty() -> 422 to message("The account field is required.")
            amount !in allowed(method) -> 422 to message("${method["name"]} allows only ${allowed(method).joinToString(", ")} points.")
            amount > available -> 422 to message("Not enough available points.")
            else -> {
                val request = mutableMapOf<String, Any?>("id" to withdrawals.size + 1, "user_id" to user.id,
                    "method" to method["name"], "account" to account, "points" to amount, "usd_amount" to usd(amount.toDouble()),
                    "status" to "pending", "admin_note" to null, "created_at" to now())
                withdrawals += request
                201 to mapOf("message" to "Withdrawal request created.", "request" to request)
            }
        }
    }

    private fun session(user: User, text: String): Map<String, Any> {
        val token = UUID.randomUUID().toString()
        tokens[token] = user
        return mapOf("message" to text, "token" to token, "user" to userJson(user))
    }

    private fun book(userId: Int, amount: Double, source: String, reference: String?) {
        transactions += mutableMapOf("id" to transactions.size + 1, "user_id" to userId, "amount" to amount,
            "source" to source, "reference_id" to reference, "note" to null, "created_at" to now())
    }

    /** Items of the data file with the user's id put into their links. */
    private fun forUser(items: Any?, user: User) = (items as List<Map<String, Any?>>).map { item ->
        item.mapValues { (_, value) -> (value as? String)?.replace("{user_id}", user.id.toString()) ?: value }
    }

    private fun allowed(method: Map<String, Any?>) = (method["allowed_points"] as List<Double>).map { it.toInt() }
    private fun userJson(user: User) = mapOf("id" to user.id, "name" to user.name, "email" to user.email)
    private fun usd(points: Double) = round(points / pointsPerUsd * 100) / 100
    private fun now() = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
    private fun message(text: String) = mapOf("message" to text)
}
