package jp.quatenex.line.androia.db.bravodor.dao;

/** The keys of the general key-value table; each is stored under its name. */
public enum GeneralKey implements BravoDorKey {
    CHATROOM_STICKER_PREVIEW,
    SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON,
    MORE_MENU_INFO_NEED_UPDATE,
    TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED,
    FRIEND_REQUESTS_NEW_RECEIVE_TIME,
    FRIEND_REQUESTS_NEW_FLAG,
    LAST_OPERATION_REVISION
}
