package com.linecorp.line.note.model.obs

import java.io.Serializable

/** A media item of a note, shared to a chat. */
class NoteOBSMedia : Serializable
