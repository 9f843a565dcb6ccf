package app.core.inventory.constants

/**
 * The app's storage folders that AppDelegate's start migrates (the keys of its folder map):
 * "attachments" (item images) and "temp" (temporary data). Each has its flag
 * "is<folder>NeedToMigrate" in UserPrefs.
 */
object StorageConstants {
    @JvmField
    val folderNames = listOf("attachments", "temp")
}
