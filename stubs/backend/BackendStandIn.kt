package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder

/**
 * Stand-in for the app's backend server, which cannot be had: a small HTTP server on 127.0.0.1
 * that answers each of the app's calls from the request and the data in stubs/backend.json, kept
 * in memory (users, stores, menus, vouchers, cards, addresses, carts, pages) while it runs.
 * A user is known by the token "token-<id>" that logging in gives.
 */
class BackendStandIn(dataFile: File = File("stubs/backend.json"), port: Int = 0) {
    val data: JsonObject = Gson().fromJson(dataFile.readText(), JsonObject::class.java)
    val carts = HashMap<String, JsonObject>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { handle(it) }
        server.start()
    }

    fun stop() = server.stop(0)

    private class Status(val code: Int) : Exception()

    private fun handle(exchange: HttpExchange) {
        val (code, type, text) = try {
            val body = exchange.requestBody.reader().readText()
            val answer = synchronized(this) {
                answer(exchange.requestMethod + " " + exchange.requestURI.path.trim('/'),
                        (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
                                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") },
                        if (body.isBlank()) JsonObject() else Gson().fromJson(body, JsonObject::class.java),
                        users().firstOrNull { "token-" + it["id"].asString == exchange.requestHeaders.getFirst("Authorization") })
            }
            if (answer is String) Triple(200, "text/html", answer) else Triple(200, "application/json", answer.toString())
        } catch (e: Status) {
            Triple(e.code, "text/plain", "")
        }
        val bytes = text.toByteArray()
        exchange.responseHeaders.add("Content-Type", "$type; charset=utf-8")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun users() = data["users"].asJsonArray.map { it.asJsonObject }

    private fun stores() = data["stores"].asJsonArray.map { it.asJsonObject }

    private fun store(id: String) = stores().firstOrNull { it["id"].asString == id } ?: throw Status(404)

    private fun items() = stores().flatMap { store ->
        store["menu"].asJsonArray.flatMap { category ->
            category.asJsonObject["items"].asJsonArray.map { item -> item.asJsonObject.deepCopy().also { it.add("categoryId", category.asJsonObject["id"]) } }
        }
    }

    private fun list(items: Iterable<JsonElement>) = JsonArray().also { array -> items.forEach { array.add(it) } }

    private fun response(success: Boolean, message: String? = null, data: JsonElement? = null) = JsonObject().apply {
        addProperty("statusType", if (success) "Success" else "Error")
        addProperty("message", message)
        add("data", data)
    }

    private fun session(user: JsonObject) = JsonObject().apply {
        addProperty("token", "token-" + user["id"].asString)
        add("user", publicUser(user))
    }

    /** The user without password, cards and addresses; missingFields names what is still blank. */
    private fun publicUser(user: JsonObject) = JsonObject().apply {
        listOf("id", "name", "email", "document", "telephone", "birthday").forEach { add(it, user[it]) }
        addProperty("missingFields", listOf("name", "document", "telephone", "birthday")
                .filter { user[it]?.asString.isNullOrBlank() }.joinToString(","))
    }

    private fun JsonObject.list(name: String) = get(name).asJsonArray

    private fun JsonArray.byId(id: String) = firstOrNull { it.asJsonObject["id"].asString == id }?.asJsonObject ?: throw Status(404)

    private fun answer(route: String, query: Map<String, String>, body: JsonObject, user: JsonObject?): Any {
        fun match(pattern: String) = Regex(pattern).matchEntire(route)?.groupValues
        fun me() = user ?: throw Status(401)
        match("GET stores/by-name/([^/]+)")?.let { (_, name) -> return stores().firstOrNull { it["encodedName"].asString == name } ?: throw Status(404) }
        match("GET stores/(\\d+)")?.let { (_, id) -> return store(id) }
        match("GET stores/(\\d+)/menu")?.let { (_, id) -> return store(id)["menu"] }
        match("GET stores/(\\d+)/search")?.let { (_, id) ->
            val categories = store(id).list("menu").map { it.asJsonObject["id"].asString }
            return list(items().filter { it["categoryId"].asString in categories && it["name"].asString.contains(query["q"].orEmpty(), true) })
        }
        match("GET stores/(\\d+)/page")?.let { (_, id) -> return store(id)["page"] }
        match("GET stores/(\\d+)/delivery-fee")?.let { return me().list("addresses").byId(query["address"].orEmpty())["deliveryFee"] ?: throw Status(404) }
        match("GET pages/(\\w+)")?.let { (_, name) -> return data["pages"].asJsonObject[name]?.asString ?: throw Status(404) }
        match("GET notifications/unread")?.let { return user?.get("unreadNotifications") ?: JsonPrimitive(0) }
        match("POST login")?.let {
            return users().firstOrNull { it["email"].asString == body["email"]?.asString && it["password"].asString == body["password"]?.asString }
                    ?.let { session(it) } ?: throw Status(401)
        }
        match("POST users")?.let {
            listOf("email", "document").firstOrNull { field -> users().any { it[field].asString == body[field]?.asString } }?.let {
                return response(false, "duplicate").apply { addProperty("duplicate", it) }
            }
            // Users must be 18: the birthday is dd/MM/yyyy.
            if (body["birthday"].asString.takeLast(4).toInt() > java.time.Year.now().value - 18) return response(false, "Users must be 18 or older")
            val created = body.deepCopy().apply {
                addProperty("id", users().maxOf { it["id"].asLong } + 1)
                add("addresses", JsonArray())
                add("cards", JsonArray())
                addProperty("emailActive", true)
            }
            data.list("users").add(created)
            return response(true, data = session(created))
        }
        match("POST password-reset")?.let {
            val field = body.keySet().first()
            return if (users().any { it[field]?.asString == body[field].asString }) response(true) else response(false, "No user has this $field")
        }
        match("GET user")?.let { return publicUser(me()) }
        match("PUT user")?.let {
            body.entrySet().forEach { (key, value) -> if (key != "id" && key != "password") me().add(key, value) }
            return response(true, "Your data was saved")
        }
        match("PUT user/password")?.let {
            if (me()["password"].asString != body["current"].asString) return response(false, "Wrong password")
            me().add("password", body["new"])
            return response(true)
        }
        match("GET user/addresses")?.let { return me().list("addresses") }
        match("PUT user/addresses/(\\d+)")?.let { (_, id) ->
            me().list("addresses").byId(id).add("title", body["title"])
            return response(true)
        }
        match("DELETE user/addresses/(\\d+)")?.let { (_, id) ->
            me().list("addresses").remove(me().list("addresses").byId(id))
            return response(true)
        }
        match("GET addresses/nearby")?.let {
            val lat = query["lat"]!!.toDouble()
            val lng = query["lng"]!!.toDouble()
            // Within about a kilometre, nearest first.
            val near = data.list("nearby").map { it.asJsonObject }
                    .map { it to Math.hypot(it["latitude"].asDouble - lat, it["longitude"].asDouble - lng) }
                    .filter { it.second < 0.01 }.sortedBy { it.second }.map { it.first }
            return list(near)
        }
        match("GET users/(\\d+)/cards")?.let { (_, id) ->
            val cards = users().firstOrNull { it["id"].asString == id }?.list("cards") ?: JsonArray()
            return list(cards.filter { query["merchant"] == null || it.asJsonObject["merchant"].asString == query["merchant"] })
        }
        match("DELETE user/cards/(\\d+)")?.let { (_, id) ->
            me().list("cards").remove(me().list("cards").byId(id))
            return response(true)
        }
        match("GET user/optouts")?.let { return response(true, data = JsonObject().apply { add("emailActive", me()["emailActive"]) }) }
        match("PUT user/optouts")?.let {
            me().add("emailActive", body["emailActive"])
            return response(true)
        }
        match("GET user/loyalty/(\\d+)")?.let { (_, id) ->
            val type = store(id)["loyalty"]
            val joined = me().list("loyalty").any { it.asString == id }
            return response(true, data = if (type == null || joined) null else JsonObject().apply { add("type", type) })
        }
        match("POST user/loyalty/(\\d+)")?.let { (_, id) ->
            me().list("loyalty").add(id)
            return response(true)
        }
        match("GET carts/(\\d+)")?.let { (_, id) -> return cart(carts[id]) }
        match("POST carts/(\\d+)/items")?.let { (_, id) ->
            val cart = carts.getOrPut(id) { JsonObject().apply { addProperty("id", id.toLong()); add("items", JsonArray()) } }
            val item = items().firstOrNull { it["id"].asString == body["itemId"].asString } ?: throw Status(404)
            val line = cart.list("items").firstOrNull { it.asJsonObject["name"] == item["name"] }?.asJsonObject
                    ?: JsonObject().apply { add("name", item["name"]); add("price", item["price"]); addProperty("quantity", 0); cart.list("items").add(this) }
            line.addProperty("quantity", line["quantity"].asInt + 1)
            return cart(cart)
        }
        match("PUT carts/(\\d+)")?.let { (_, id) ->
            val cart = carts[id] ?: throw Status(404)
            body["voucher"]?.let { code -> cart.add("voucher", data.list("vouchers").firstOrNull { it.asJsonObject["code"] == code }) }
            body["deliveryFee"]?.let { cart.add("deliveryFee", it) }
            body["schedule"]?.let { cart.add("schedule", it) }
            return cart(cart)
        }
        match("POST carts/(\\d+)/order")?.let { (_, id) ->
            val cart = carts[id] ?: throw Status(404)
            cart.add("order", body)
            return response(true, "Order sent: " + body["method"].asString + (body["change"]?.let { ", change for $it" } ?: "") +
                    ", " + (cart["schedule"]?.let { "at " + it.asString } ?: "now"))
        }
        match("GET vouchers/([^/]+)")?.let { (_, code) ->
            val voucher = data.list("vouchers").firstOrNull { it.asJsonObject["code"].asString.equals(code, true) }?.asJsonObject
                    ?: return JsonObject().apply { addProperty("statusType", "Fail") }
            if (voucher["expired"]?.asBoolean == true) return response(false, "This voucher has expired")
            return response(true, data = JsonObject().apply { add("voucher", voucher) })
        }
        throw Status(404)
    }

    /**
     * The cart with its subtotal and the voucher's discount; a voucher whose minimum the subtotal
     * does not reach gives none. An unknown cart has no cart part.
     */
    private fun cart(cart: JsonObject?): JsonObject {
        if (cart == null) return JsonObject().apply { add("items", JsonArray()) }
        val subtotal = cart.list("items").sumOf { it.asJsonObject["price"].asDouble * it.asJsonObject["quantity"].asInt }
        val voucher = cart["voucher"]?.takeIf { it.isJsonObject }?.asJsonObject
        val discount = when {
            voucher?.get("value") == null || subtotal < (voucher["minimum"]?.asDouble ?: 0.0) -> 0.0
            voucher["percentage"]?.asBoolean == true -> subtotal * voucher["value"].asDouble / 100
            else -> minOf(voucher["value"].asDouble, subtotal)
        }
        cart.addProperty("subtotal", subtotal)
        cart.addProperty("discount", discount)
        return JsonObject().apply {
            add("cart", cart)
            add("items", cart["items"])
        }
    }
}
