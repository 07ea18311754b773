/*
 * Fulfils the video-file contract with three one-line delegations to DataSource, keeping the same
 * method names. Nothing is stored between calls, so any ordering of trigger and status checks is
 * left to the caller.
 */
package com.quatezo.tracking.usecase.vcs

import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.remote.dto.DownloadVideoResponse
import com.quatezo.tracking.data.remote.dto.VCSVideoHistoryFile
import com.quatezo.tracking.data.remote.dto.request.VCSCheckVideoFileStatusRequest
import com.quatezo.tracking.data.remote.dto.request.VCSGetVideoFileHistoryRequestWrapper
import com.quatezo.tracking.data.remote.dto.request.VCSTriggerDownloadVideoFileRequest
import io.reactivex.Observable
import javax.inject.Inject

class VCSVideoUseCase @Inject constructor(
    private val dataRepository: DataSource
) : IVCSVideoUseCase {
    /**
     * The payload is a wrapper type, passed on without being unwrapped here.
     */
    override fun getVideoFileHistoryVCS(payload: VCSGetVideoFileHistoryRequestWrapper): Observable<List<VCSVideoHistoryFile>> {
        return dataRepository.getVideoFileHistoryVCS(payload)
    }

    /**
     * Returns whatever the source emits for the trigger request, with no retry or polling here.
     */
    override fun triggerDownloadVideoFileVCS(payload: VCSTriggerDownloadVideoFileRequest): Observable<DownloadVideoResponse> {
        return dataRepository.triggerDownloadVideoFileVCS(payload)
    }

    /**
     * A fresh status request is sent on every subscription, so repeated checks mean repeated
     * subscriptions by the caller.
     */
    override fun getStatusFileDownloadVideoFileVCS(payload: VCSCheckVideoFileStatusRequest): Observable<DownloadVideoResponse> {
        return dataRepository.getStatusFileDownloadVideoFileVCS(payload)
    }

}
