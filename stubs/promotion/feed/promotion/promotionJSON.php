{
  "AppPromotions": [
    {"name": "Temple Bells", "downloadUrl": "https://play.google.com/store/apps/details?id=example.templebells", "package": "example.templebells", "iconUrl": "https://promo-host.example/promotion/icon.png", "appCategory": "godApp", "priority": 1, "other": "bells"},
    {"name": "Shiva Mantra", "downloadUrl": "https://play.google.com/store/apps/details?id=example.shivamantra", "package": "example.shivamantra", "iconUrl": "https://promo-host.example/promotion/icon.png", "appCategory": "shivShakti", "priority": 2, "other": "mantra"},
    {"name": "Daily Aarti", "downloadUrl": "https://play.google.com/store/apps/details?id=example.dailyaarti", "package": "example.dailyaarti", "iconUrl": "https://promo-host.example/promotion/icon.png", "appCategory": "all", "priority": 1, "other": "aarti"},
    {"name": "Devi Songs", "downloadUrl": "https://play.google.com/store/apps/details?id=example.devisongs", "package": "example.devisongs", "iconUrl": "https://promo-host.example/promotion/icon.png", "appCategory": "mahaDevi", "priority": 2, "other": "songs"}
  ]
}
