package com.fyber.mediation

/** The auction server's answer could not be read; the code is the answer's HTTP status. */
class AuctionBodyParseException(val errorCode: Int, message: String) : Exception(message)
