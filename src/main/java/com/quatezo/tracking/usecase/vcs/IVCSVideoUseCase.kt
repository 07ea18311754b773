/*
 * Contract for the video-file workflow: list history files, ask for a file to be downloaded, and
 * check that download's status. Both download steps return DownloadVideoResponse.
 */
package com.quatezo.tracking.usecase.vcs

import com.quatezo.tracking.data.remote.dto.DownloadVideoResponse
import com.quatezo.tracking.data.remote.dto.VCSVideoHistoryFile
import com.quatezo.tracking.data.remote.dto.request.VCSCheckVideoFileStatusRequest
import com.quatezo.tracking.data.remote.dto.request.VCSGetVideoFileHistoryRequestWrapper
import com.quatezo.tracking.data.remote.dto.request.VCSTriggerDownloadVideoFileRequest
import io.reactivex.Observable

interface IVCSVideoUseCase {
    fun getVideoFileHistoryVCS(payload: VCSGetVideoFileHistoryRequestWrapper): Observable<List<VCSVideoHistoryFile>>
    fun triggerDownloadVideoFileVCS(payload: VCSTriggerDownloadVideoFileRequest): Observable<DownloadVideoResponse>
    /**
     * It takes its own status request rather than the trigger request, so callers must build the
     * status payload themselves.
     */
    fun getStatusFileDownloadVideoFileVCS(payload: VCSCheckVideoFileStatusRequest): Observable<DownloadVideoResponse>
}
