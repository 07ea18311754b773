/*
 * Empty marker interface; it declares no members for implementers to provide.
 */
package com.quatezo.tracking.ui.base.listeners

interface BaseView
