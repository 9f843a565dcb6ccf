/*
 * Forwards a loaded database result to the owner's organization listener, casting it to
 * Organization.
 */
package app.organization.callback

import app.inventory.db.CoroutineDispatch.DbResultCallback
import app.data.timezone.Organization

internal class OrganizationLoadedCallback(private val owner: CompanySetupRepository) :
    DbResultCallback {
    override fun onResult(obj: Any?) {
        owner.orgListCallback.onOrganizations(obj as Organization)
    }
}
