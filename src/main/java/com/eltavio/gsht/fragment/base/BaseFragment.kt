/*
 * Empty abstract base over Fragment, adding no members of its own.
 */
package com.eltavio.gsht.fragment.base

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment

@SuppressLint("Registered")
abstract class BaseFragment : Fragment()
