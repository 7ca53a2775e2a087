package com.torronix.ratpack.metrics.tiers

/**
 * The class of an HTTP status code, by its hundreds digit; codes outside 100-599 are [UNKNOWN].
 */
internal enum class HttpStatusClass {
    INFORMATIONAL,
    SUCCESS,
    REDIRECTION,
    CLIENT_ERROR,
    SERVER_ERROR,
    UNKNOWN;

    companion object {
        fun fromCode(code: Int): HttpStatusClass = when (code / 100) {
            1 -> INFORMATIONAL
            2 -> SUCCESS
            3 -> REDIRECTION
            4 -> CLIENT_ERROR
            5 -> SERVER_ERROR
            else -> UNKNOWN
        }
    }
}
