package co.valmera.app.data.model.chatV2.filters

/**
 * A user type that the filter lists show by name and select by id.
 */
class UserType(val id: Int, val name: String)
