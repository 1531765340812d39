/*
 * Envelope for backend replies: a status, an optional message and a typed data payload, which
 * default to Success with nothing in it. Each subclass fixes the payload type and nests a small
 * Data class where the reply carries a single field.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.Session
import com.ellenia.direto.model.entity.Voucher

open class BaseResponse<T>(var statusType: Status = Status.Success, var message: String? = null, var data: T? = null) {
    enum class Status { Success, Error, Fail }
}

class BasicResponse : BaseResponse<Any>()

class VoucherCodeResponse : BaseResponse<VoucherCodeResponse.Data>() {
    class Data(var voucher: Voucher? = null)
}

class UserLoyaltyResponse : BaseResponse<UserLoyaltyResponse.Data>() {
    class Data(var type: String? = null)
}

class UserOptoutsResponse : BaseResponse<UserOptoutsResponse.Data>() {
    class Data(var emailActive: Boolean? = null)
}

/** duplicate names the field, email or document, that another user already has. */
class SignUpResponse(var duplicate: String? = null) : BaseResponse<Session>()
