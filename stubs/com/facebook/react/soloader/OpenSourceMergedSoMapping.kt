// Stand-in for React Native's OpenSourceMergedSoMapping: there are no merged native libraries here.
package com.facebook.react.soloader

object OpenSourceMergedSoMapping
