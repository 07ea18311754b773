package com.eltavio.gsht.fragment.base

import android.annotation.SuppressLint
import android.support.v4.app.Fragment

@SuppressLint("Registered")
abstract class BaseFragment : Fragment()
