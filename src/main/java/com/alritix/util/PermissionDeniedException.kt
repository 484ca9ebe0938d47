package com.alritix.util

// thrown by HttpDownloader.fetchBytes when the connection is refused with "Permission denied"
class PermissionDeniedException : Exception("Permission denied")
