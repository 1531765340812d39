/*
 * A user and the session token that comes with it; a new Session starts with an empty token and a
 * default User.
 */
package com.ellenia.direto.model.entity

/** missingFields names, comma-separated, the fields the user still has to fill in. */
class User(
        var id: Long = 0,
        var name: String? = null,
        var telephone: String? = null,
        var missingFields: String? = null
)

class Session(var token: String = "", var user: User = User())
