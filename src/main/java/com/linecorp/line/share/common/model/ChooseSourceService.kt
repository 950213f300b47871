package com.linecorp.line.share.common.model

/** The service that opened the chat chooser. */
enum class ChooseSourceService { LCS, SEARCH, OTHERS }
